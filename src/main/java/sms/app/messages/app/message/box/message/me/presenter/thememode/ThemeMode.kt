package sms.app.messages.app.message.box.message.me.presenter.thememode

import androidx.appcompat.app.AppCompatDelegate
import prefs.AppPreference

/**
 * The "themeMode" setting (0 follow the system, 1 day, 2 night; Settings shows any other value as
 * the system's) and the night mode AppCompat applies for it to every screen.
 */
object ThemeMode {
    const val KEY = "themeMode"

    @JvmStatic
    fun nightModeOf(themeMode: Int): Int = when (themeMode) {
        1 -> AppCompatDelegate.MODE_NIGHT_NO
        2 -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    /** Applies the stored mode (at start-up and after a change). */
    @JvmStatic
    fun apply(appPreference: AppPreference) {
        AppCompatDelegate.setDefaultNightMode(nightModeOf(appPreference.getInt(0, KEY)))
    }

    /** Stores [themeMode] and applies it; open screens are recreated by AppCompat. */
    @JvmStatic
    fun select(appPreference: AppPreference, themeMode: Int) {
        appPreference.putInt(themeMode, KEY)
        apply(appPreference)
    }
}
