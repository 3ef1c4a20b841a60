// Library name: DrawableUtils.setTint = androidx.core.graphics.drawable.DrawableCompat.setTint.
package drawable

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    /**
     * Forwards to DrawableCompat, which tints this Drawable instance itself rather than returning
     * a tinted copy.
     */
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)
}
