package theme

import android.content.Context
import android.util.TypedValue

/** Values of the app theme's attributes, looked up by attribute name. */
object ThemeColors {
    /**
     * The value of theme attribute [name]: a color, or the resource (e.g. a drawable) it refers
     * to; 0 when the theme does not set it.
     */
    @JvmStatic
    fun get(context: Context, name: String): Int {
        val attr = context.resources.getIdentifier(name, "attr", context.packageName)
        val value = TypedValue()
        if (attr == 0 || !context.theme.resolveAttribute(attr, value, true)) return 0
        val isColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
        return if (isColor) value.data else value.resourceId
    }
}
