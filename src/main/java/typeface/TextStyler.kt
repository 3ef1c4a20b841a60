package typeface

import android.content.Context
import android.graphics.Typeface
import aq.FontProvider
import prefs.AppPreference

/** The typeface text is shown in: the system font when chosen in Settings ("systemFont"), else the app's bundled font. */
object TextStyler {
    @JvmStatic
    fun getTypeface(context: Context): Typeface =
        if (AppPreference.getBoolean("systemFont")) Typeface.DEFAULT
        else FontProvider(context).getTypeface() ?: Typeface.DEFAULT
}
