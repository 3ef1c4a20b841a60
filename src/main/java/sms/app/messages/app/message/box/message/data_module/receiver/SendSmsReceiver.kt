/*
 * Retries sending a message only when both the "id" and "sub_id" extras are present and
 * non-negative. The broadcast stays open until retrySending invokes the callback it is given.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import app.ads.MessageActions
import yo.Hilt_SendSmsReceiver
import javax.inject.Inject

//class to handle retrying the sending of a message
class SendSmsReceiver : Hilt_SendSmsReceiver() {

    @Inject
    lateinit var retrySending: MessageActions

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val messageId = intent?.getLongExtra("id", -1L)!!
        if (messageId >= 0) {
            // A missing "sub_id" gives -1, so the retry is skipped.
            val subscriptionId = intent?.getIntExtra("sub_id", -1)!!
            if (subscriptionId >= 0) {
                val pendingResult = goAsync()
                // Passed as the completion callback; if retrySending never invokes it, finish is
                // never called.
                val send = { pendingResult.finish() }
                retrySending.execute(messageId, subscriptionId, send)
            }
        }
    }


}
