// e0.e_2.a(ctx, res) = androidx.core.content.ContextCompat.getColor(ctx, res) (same as e0.ColorResources).
package e0

import android.content.Context
import androidx.core.content.ContextCompat

object e_2 {
    @JvmStatic
    fun a(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
