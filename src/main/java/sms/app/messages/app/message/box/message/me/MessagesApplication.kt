/*
 * Application entry point for Hilt. `onCreate` sets up the version name, initializes preferences
 * and creates an `SmsBroadcastReceiver` instance. It then applies the stored night mode and
 * finally launches `ApplicationStartupCoroutine` on `backgroundScope`.
 */
package sms.app.messages.app.message.box.message.me

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.di.ApplicationStartupCoroutine
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.launch
import prefs.AppPreference
import sms.app.messages.app.message.box.message.data_module.receiver.SmsBroadcastReceiver
import app.core.backgroundScope
import app.core.initVersionName

@HiltAndroidApp
class MessagesApplication : Hilt_MessagesApplication() {
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    @Inject
    lateinit var appPrefs: AppPreference

    override fun onCreate() {
        super.onCreate()
        initVersionName()
        // `appPrefs` now refers to this newly built instance with `initialize()` already run, and
        // the theme lookup below reads from it.
        appPrefs = AppPreference(this).apply { initialize() }
        smsBroadcastReceiver = SmsBroadcastReceiver()

        // The value 0 follows the system, 1 forces light and 2 forces dark, while any other value
        // leaves the default night mode unchanged.
        when (appPrefs.getInt(0, "themeMode")) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM)
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES)
            }
        }

        // Startup work is launched only after the night mode is set, and it runs off the main
        // thread.
        backgroundScope.launch {
            ApplicationStartupCoroutine(this@MessagesApplication).startupActivity()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
