/*
 * Firebase Cloud Messaging service. `onCreate` caches the `NotificationManager`. Each data message
 * notifies `FirebaseManager` and then shows a `NotificationBuilder` notification on an IO
 * coroutine. Dropped messages cancel notification id 4, and a new token is rebroadcast in-process
 * under the action `"registrationComplete"`.
 */
package sms.app.messages.app.message.box.message.firebase_module.cloud_notifications

import android.app.NotificationManager
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.firebase.FirebaseManager
import app.notification.NotificationBuilder

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * This is assigned in `onCreate`, and `onDeletedMessages` dereferences it with `!!`.
     */
    private var mNM: NotificationManager? = null
    override fun onCreate() {
        super.onCreate()
        mNM = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDeletedMessages() {
        // Called when pending messages were dropped on the server; the push notification (id 4,
        // NotificationBuilder) is cancelled.
        mNM!!.cancel(4)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The try block covers only the synchronous steps, so exceptions thrown inside the
        // launched coroutine are not caught here.
        try {
            FirebaseManager.checkNewStyle()
            FirebaseManager.invokeNotificationReceivedCallback()

            val builder = NotificationBuilder(
                mContext = this@FirebaseMessagingService,
                remoteMessage = remoteMessage
            )
            // A fresh scope is created for each message and is not tied to the service lifecycle,
            // so display can continue after this method returns.
            CoroutineScope(Dispatchers.IO).launch {
                builder.showNotificationCoroutine()
            }

        } catch (e: Exception) {
            Log.e("FIREBASE", "onMessageReceived: exception " + e.message)
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        // Only receivers registered with `LocalBroadcastManager` for this action get the token, in
        // this process.
        val registrationComplete = Intent("registrationComplete")
        registrationComplete.putExtra("token", token)
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
    }
}
