// e0.ColorResources.resolveColor(ctx, res) = androidx.core.content.ContextCompat.getColor(ctx, res).
package e0

import android.content.Context
import androidx.core.content.ContextCompat

object ColorResources {
    /**
     * Resolves the color against the context; an unknown resource id makes ContextCompat throw
     * Resources.NotFoundException.
     */
    @JvmStatic
    fun resolveColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
