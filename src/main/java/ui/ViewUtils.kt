package ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/** View styling used by the premium dialog's buttons. */
object ViewUtils {
    /** Tints [view]'s background with the colour [color]. */
    @JvmStatic
    fun setBackgroundTint(view: View, color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }
}
