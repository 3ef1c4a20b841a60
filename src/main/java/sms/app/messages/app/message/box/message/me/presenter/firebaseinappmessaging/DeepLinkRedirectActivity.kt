/*
 * Sends an incoming link to a screen chosen by the exact path of its data URI, then closes itself.
 * Each known path starts one activity named by a class-name constant. An unknown path, a missing
 * or opaque URI, or an exception thrown while starting falls back to the home activity. The
 * paywall path calls showPaywall before opening home.
 */
package sms.app.messages.app.message.box.message.me.presenter.firebaseinappmessaging

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import app.core.showPaywall

import device.externalUrlIntent

import androidx.appcompat.app.AppCompatActivity as AppActivity


class DeepLinkRedirectActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = intent.data
        try {
            // An opaque URI such as mailto:x has no path to match, so isHierarchical is checked
            // before reading uri.path.
            if (uri != null && uri.isHierarchical) {
                val path = uri.path
                // Matching is exact and case-sensitive, so "/settingsactivity" or
                // "/SettingsActivity/" go to the else branch and open home.
                when (path) {
                    "/SettingsActivity" -> {
                        val intent = Intent().setClassName(this, SETTINGS_ACTIVITY)
                        startActivity(intent)
                    }
                    "/ExternalURL" -> {
                        startActivity(externalUrlIntent())
                    }
                    "/NotificationSettingsActivity" -> {
                        val intent = Intent().setClassName(this, NOTIFICATION_SETTINGS_ACTIVITY)
                        startActivity(intent)
                    }
                    "/BlockActivity" -> {
                        val intent = Intent().setClassName(this, BLOCKING_ACTIVITY)
                        startActivity(intent)
                    }
                    "/PayWallActivity" -> {
                        showPaywall()
                        val intent = Intent().setClassName(this, HOME_ACTIVITY)
                        startActivity(intent)
                    }
                    "/AppLanguageActivity" -> {
                        val intent = Intent().setClassName(this, APP_LANGUAGE_ACTIVITY)
                        startActivity(intent)
                    }
                    else -> {
                        val intent = Intent().setClassName(this, HOME_ACTIVITY)
                        startActivity(intent)
                    }
                }
            } else {
                val intent = Intent().setClassName(this, HOME_ACTIVITY)
                startActivity(intent)
            }
        } catch (e: Exception) {
            val intent = Intent().setClassName(this, HOME_ACTIVITY)
            startActivity(intent)
        }
        // Closes this activity once the chosen screen has been started.
        finish()
    }
}
