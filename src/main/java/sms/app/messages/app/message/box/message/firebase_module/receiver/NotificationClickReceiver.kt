/*
 * Handles notification-click broadcasts. It reads an id and a type extra using
 * `ActivityTrackingSettings` keys, with a missing value becoming empty. For a non-empty id it
 * notifies `FirebaseManager`, asks `callbackForIntent` for a target intent, copies the received
 * extras onto it and starts that activity.
 */
package sms.app.messages.app.message.box.message.firebase_module.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.ActivityTrackingSettings
import app.firebase.FirebaseManager

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val id =
                intent.extras?.getString(ActivityTrackingSettings.idKey()) ?: ""
            val type =
                intent.extras?.getString(ActivityTrackingSettings.typeKey()) ?: ""
            // An empty id, including a missing extra, means nothing happens.
            if (id.isNotEmpty()) {
                context?.let {
                    FirebaseManager.checkNewStyle()
                    FirebaseManager.invokeNotificationClickCallback(id)
                    // This local `intent` shadows the received one. `putExtras(intent)` copies the
                    // received extras, and a null result starts nothing.
                    val intent: Intent? =
                        ActivityTrackingSettings.callbackForIntent(context, id, type)?.putExtras(intent)
                    if (intent != null) context.startActivity(intent)
                }
            }
        }
    }
}
