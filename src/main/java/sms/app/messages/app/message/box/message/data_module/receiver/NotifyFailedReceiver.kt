/*
 * Reads a notification id from the intent, defaulting to 0, and calls notifyFailed on the injected
 * BackupStorage from the background scope. goAsync holds the broadcast open until that call
 * returns.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import app.core.AppUtils
import kotlinx.coroutines.launch
import xo.BackupStorage
import yo.Hilt_NotifyFailedReceiver
import javax.inject.Inject

class NotifyFailedReceiver : Hilt_NotifyFailedReceiver() {

    @Inject
    lateinit var notificationManager: BackupStorage

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val notificationId = intent.getLongExtra("notificationId", 0L)
        // The notice reads the message from the app's store, which refuses the main thread.
        val pendingResult = goAsync()
        AppUtils.getBackgroundScope().launch {
            notificationManager.notifyFailed(notificationId)
            // Called only after notifyFailed returns, so the process is kept for the whole call.
            pendingResult.finish()
        }
    }

}
