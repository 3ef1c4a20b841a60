/*
 * Acts on a notification tap according to the integer extra "from", then closes. A value of 0
 * calls showPaywall and opens HomeActivity, and 1 sends default feedback using the preferences. A
 * value of 2 opens the "url" extra with openUrlInChrome, or opens HomeActivity when that extra is
 * missing or empty. The preferences are set up first because the feedback path reads them.
 */
package sms.app.messages.app.message.box.message.me.presenter.firebasenotifications

import android.content.Intent
import android.os.Bundle

import app.core.sendDefaultFeedback
import app.core.showPaywall

import app.device.openUrlInChrome

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity as AppActivity

import prefs.AppPreference

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

class FirebaseNotificationActivity : AppActivity() {

    private lateinit var appPreference: AppPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPreference = AppPreference(this)
        appPreference.initialize()

        // With no "from" extra, nothing starts and the activity only finishes. A value other than
        // 0, 1 or 2 does the same, while a non-int value reads as 0 and takes the paywall path.
        if (intent.hasExtra("from")) {
            if (intent.getIntExtra("from", 0) == 0) {
                showPaywall()
                startActivity(
                    Intent(this, HomeActivity::class.java)
                )
            } else if (intent.getIntExtra("from", 0) == 1) {
                sendDefaultFeedback(appPreference)
            } else if (intent.getIntExtra("from", 0) == 2) {
                val url = intent.getStringExtra("url") ?: ""
                if (url.isNotEmpty()) {
                    openUrlInChrome(url)
                } else {
                    startActivity(
                        Intent(this, HomeActivity::class.java)
                    )
                }
            }
        }
        finish()
    }
}
