package app.di

import android.app.Application
import android.content.Intent
import app.firebase.FirebaseManager
import app.firebase.RemoteConfigDefaults
import app.remoteconfig.RemoteConfigHolder
import fm.NotificationClickHandler
import lm.ActivityTrackingCallback
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.firebasenotifications.FirebaseNotificationActivity

/**
 * The app's start work that need not hold up the first screen: remote config with its in-app
 * defaults, the shared FirebaseManager, and what a clicked push notification opens.
 */
class ApplicationStartupCoroutine(private val application: Application) {

    suspend fun startupActivity() {
        NotificationClickHandler.attach(application)

        // Defaults first: every remote-config read answers them until a fetch succeeds.
        RemoteConfigHolder.getInstance().remoteConfig
            .setDefaultsAsync(RemoteConfigDefaults.getDefaultMap(application))

        val firebaseManager = FirebaseManager.getInstance()
        firebaseManager.initRemoteConfig()
        firebaseManager.setNotificationReceivedCallback()
        FirebaseManager.initActivityTracking(
            firebaseManager,
            application.getString(R.string.app_name),
            ActivityTrackingCallback { context, activityName, packageName ->
                // The message names the screen by class; an unknown one opens the app's start screen.
                // The paywall, feedback and a web page are named as the deep links name them, and
                // the push trampoline opens them (its "from" 0, 1, 2; the page from the push's "url").
                val from = listOf(R.string.activity_paywall, R.string.activity_feedback, R.string.external_url)
                    .indexOfFirst { context.getString(it) == activityName }
                val target = Intent().setClassName(packageName.ifEmpty { context.packageName }, activityName)
                if (from >= 0) {
                    Intent(context, FirebaseNotificationActivity::class.java).putExtra("from", from)
                } else if (activityName.isNotEmpty() && context.packageManager.resolveActivity(target, 0) != null) {
                    target
                } else {
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                }
            }
        )
    }
}
