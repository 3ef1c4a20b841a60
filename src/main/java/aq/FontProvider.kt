package aq

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's own font, the one text shows in unless the system font is chosen in settings.
 */
class FontProvider(private val context: Context) {

    private var typeface: Typeface? = null

    /**
     * The bundled regular font, loaded once. It is looked up by its resource name, so without
     * that resource in the build this gives null and text keeps the system font.
     */
    fun getTypeface(): Typeface? {
        if (typeface == null) {
            val id = context.resources.getIdentifier(FONT_NAME, "font", context.packageName)
            if (id != 0) {
                typeface = ResourcesCompat.getFont(context, id)
            }
        }
        return typeface
    }

    companion object {
        private const val FONT_NAME = "font_inter_regular"
    }
}
