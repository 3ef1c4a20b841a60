package app.notification

import android.content.Context
import android.content.Intent
import lm.ActivityTrackingCallback
import sms.app.messages.app.message.box.message.me.R

/**
 * How push notifications name the screen they open: the data keys that carry the activity name,
 * its package and a web address, the app name shown as ticker, and the callback that turns a
 * clicked notification into an intent.
 */
object ActivityTrackingSettings {
    private const val DEFAULT_ACTIVITY_NAME_KEY = "activity_name"
    private const val DEFAULT_PACKAGE_NAME_KEY = "package_name"
    private const val DEFAULT_WEB_URL_KEY = "web_url"

    private var activityNameKey = DEFAULT_ACTIVITY_NAME_KEY
    private var packageNameKey = DEFAULT_PACKAGE_NAME_KEY
    private var webUrlKey = DEFAULT_WEB_URL_KEY
    private var appName = ""

    /** Until one is set, a click opens nothing. */
    @JvmStatic
    var callback: ActivityTrackingCallback = ActivityTrackingCallback { _, _, _ -> null }

    @JvmStatic fun getActivityNameKey(): String = activityNameKey
    @JvmStatic fun setActivityNameKey(key: String) { activityNameKey = key }
    @JvmStatic fun getPackageNameKey(): String = packageNameKey
    @JvmStatic fun setPackageNameKey(key: String) { packageNameKey = key }
    @JvmStatic fun getWebUrlKey(): String = webUrlKey
    @JvmStatic fun setWebUrlKey(key: String) { webUrlKey = key }
    @JvmStatic fun setAppName(name: String) { appName = name }
    @JvmStatic fun getTickerText(): String = appName

    /** The icon of push notifications: the app's notification icon. */
    @JvmStatic fun getNotificationIcon(): Int = R.drawable.ic_notification

    /** The extra of the click intent that identifies the screen: the activity name. */
    @JvmStatic fun idKey(): String = activityNameKey

    /** The extra of the click intent that says where the screen lives: the package name. */
    @JvmStatic fun typeKey(): String = packageNameKey

    /** Back to the default keys, no app name and a callback that opens nothing. */
    @JvmStatic
    fun reset() {
        activityNameKey = DEFAULT_ACTIVITY_NAME_KEY
        packageNameKey = DEFAULT_PACKAGE_NAME_KEY
        webUrlKey = DEFAULT_WEB_URL_KEY
        appName = ""
        callback = ActivityTrackingCallback { _, _, _ -> null }
    }

    /** The intent for a click on the notification of [id] (activity name) in [type] (package). */
    @JvmStatic
    fun callbackForIntent(context: Context, id: String, type: String): Intent? =
        callback.intentFor(context, id, type)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
