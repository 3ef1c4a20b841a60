package sms.app.messages.app.message.box.message.me.presenter.firebaseinappmessaging

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import util.showPaywall

import device.externalUrlIntent

import base.AppActivity

import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import sms.app.messages.app.message.box.message.me.presenter.locale.activity.AppLanguageActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity

/**
 * Routes a deep link by its URI path to one screen, then always finishes itself so it never stays
 * on the back stack.
 */
class DeepLinkRedirectActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = intent.data
        try {
            // A missing URI or an opaque one such as mailto:x has no usable path, so both fall
            // back to HomeActivity.
            if (uri != null && uri.isHierarchical) {
                val path = uri.path
                // The path must match exactly, case and leading slash included. "/settings" or
                // "/SettingsActivity/" goes to the else branch.
                when (path) {
                    "/SettingsActivity" -> {
                        val intent = Intent(this, SettingsActivity::class.java)
                        startActivity(intent)
                    }
                    "/ExternalURL" -> {
                        startActivity(externalUrlIntent())
                    }
                    "/NotificationSettingsActivity" -> {
                        val intent = Intent(this, NotificationSettingsActivity::class.java)
                        startActivity(intent)
                    }
                    "/BlockActivity" -> {
                        val intent = Intent(this, BlockingActivity::class.java)
                        startActivity(intent)
                    }
                    "/PayWallActivity" -> {
                        // HomeActivity follows the paywall call, since this activity finishes
                        // right after.
                        showPaywall()
                        val intent = Intent(this, HomeActivity::class.java)
                        startActivity(intent)
                    }
                    "/AppLanguageActivity" -> {
                        val intent = Intent(this, AppLanguageActivity::class.java)
                        startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(this, HomeActivity::class.java)
                        startActivity(intent)
                    }
                }
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
            }
        } catch (e: Exception) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        }
        finish()
    }
}
