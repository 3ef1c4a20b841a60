// e0.DrawableResolver.getDrawable(ctx, res) = androidx.core.content.ContextCompat.getDrawable(ctx, res).
package e0

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableResolver {
    /**
     * The return type stays nullable as ContextCompat declares it; an unknown resource id throws
     * Resources.NotFoundException instead.
     */
    @JvmStatic
    fun getDrawable(context: Context, res: Int): Drawable? = ContextCompat.getDrawable(context, res)
}
