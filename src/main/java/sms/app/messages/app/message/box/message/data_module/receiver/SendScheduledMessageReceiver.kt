/*
 * Reads the "id" extra, defaulting to -1, and for any non-negative id runs
 * sendScheduledMessage.execute with it.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import app.actions.SendScheduledMessage
import yo.Hilt_SendScheduledMessageReceiver
import javax.inject.Inject

class SendScheduledMessageReceiver : Hilt_SendScheduledMessageReceiver() {

    @Inject
    lateinit var sendScheduledMessage: SendScheduledMessage

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null intent makes !! throw here.
        val id = intent?.getLongExtra("id", -1L)!!
        if (id >= 0) {
            Log.e("SCHEDULE_MESSAGE", "onReceive: ---------$id")
            val pendingResult = goAsync()
            sendScheduledMessage.execute(id)
            // Called as soon as execute returns, so the broadcast is held only for the part of
            // execute that runs synchronously.
            pendingResult.finish()
        }
    }

}
