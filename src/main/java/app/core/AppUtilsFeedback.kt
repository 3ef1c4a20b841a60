@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.core

import android.app.Activity
import app.init.FeedbackLauncher
import prefs.AppPreference
import sms.app.messages.app.message.box.message.me.R

/** The feedback screen's launcher, ready once [initFeedback] ran. */
private val feedbackLauncher = FeedbackLauncher()
private var feedbackReady = false
private var feedbackLocale = "en"

fun initFeedback(activity: Activity, appPrefs: AppPreference) {
    feedbackLauncher.initPreference(activity.applicationContext)
    feedbackReady = true
}

/** The feedback screen speaks the app's language (localeCountryCode), English by default. */
fun setupFeedbackLocale(activity: Activity, appPrefs: AppPreference) {
    feedbackLocale = appPrefs.getString("localeCountryCode").ifEmpty { "en" }
}

/** Opens the feedback screen from [activity], with the app's name, version and language. */
fun sendDefaultFeedback(activity: Activity, appPrefs: AppPreference) {
    if (!feedbackReady) {
        initFeedback(activity, appPrefs)
        setupFeedbackLocale(activity, appPrefs)
    }
    val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
    feedbackLauncher.startFeedback(
        activity,
        activity.javaClass.simpleName,
        activity.getString(R.string.app_name),
        version,
        feedbackLocale,
        "", // the FCM token is not kept by the app
        "",
        true
    )
}

@JvmName("sendDefaultFeedbackFrom")
fun Activity.sendDefaultFeedback(appPrefs: AppPreference) = sendDefaultFeedback(this, appPrefs)
