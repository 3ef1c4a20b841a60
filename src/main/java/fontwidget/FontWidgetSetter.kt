package fontwidget

import android.content.Context
import bs.WidgetManagerImpl

/**
 * After the font setting changed, the home-screen widgets are redrawn so their rows follow it.
 * The flag is the new "systemFont" value; the widget rows read the stored setting themselves.
 */
class FontWidgetSetter(private val context: Context) {

    fun update(@Suppress("UNUSED_PARAMETER") useSystemFont: Boolean) {
        WidgetManagerImpl(context.applicationContext).refreshWidgets()
    }
}
