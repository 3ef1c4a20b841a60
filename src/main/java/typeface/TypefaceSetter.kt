package typeface

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aq.FontProvider

/**
 * Gives the text views already shown by [activity] the font chosen in Settings ("systemFont"):
 * the system font, or the app's bundled font. Views inflated later get it from FontRepository.
 */
class TypefaceSetter(private val activity: Activity) {

    fun apply(useSystemFont: Boolean) {
        val typeface = if (useSystemFont) Typeface.DEFAULT else FontProvider(activity).getTypeface() ?: Typeface.DEFAULT
        applyTo(activity.window?.decorView ?: return, typeface)
    }

    private fun applyTo(view: View, typeface: Typeface) {
        when (view) {
            is TextView -> view.setTypeface(typeface, view.typeface?.style ?: Typeface.NORMAL)
            is ViewGroup -> for (i in 0 until view.childCount) applyTo(view.getChildAt(i), typeface)
        }
    }
}
