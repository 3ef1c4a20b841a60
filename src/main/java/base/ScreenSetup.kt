package base

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import sms.app.messages.app.message.box.message.me.R

/**
 * Status bar of a light screen (ScheduleActivity): the app's white bar colour with dark icons when
 * [light], otherwise light icons.
 */
fun Activity.setupStatusBar(light: Boolean) {
    @Suppress("DEPRECATION")
    window.statusBarColor = ContextCompat.getColor(this, R.color.white_color)
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
}

/**
 * Called before a screen leaves for another one (or for system settings). The ads library keeps
 * its own count of screen changes for the interstitial pacing; the no-fill ads stand-in has none,
 * so there is nothing to record.
 */
fun Activity.prepareForNavigation() {
}
