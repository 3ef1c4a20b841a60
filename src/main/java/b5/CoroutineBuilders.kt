package b5

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import sms.app.messages.app.message.box.message.me.R

/** Theme look-ups of the settings rows (SettingsPreferenceView). */
object CoroutineBuilders {

    /** The theme's selectableItemBackground (touch feedback), or 0 without one. */
    @JvmStatic
    fun resolveBackgroundRes(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) value.resourceId else 0
    }

    /** Title colour of a settings row when the layout gives none. */
    @JvmStatic
    fun getDefaultTitleColor(context: Context): Int = ContextCompat.getColor(context, R.color.black_color)
}
