/*
 * Handles SMS delivery-report broadcasts. It reads the message id, thread id and message URI
 * extras, then branches on `resultCode`: `RESULT_OK` goes to `markDelivered`, `RESULT_CANCELED`
 * goes to `markDeliveryFailed`, and any other code is ignored. Both handled branches call
 * `goAsync()` and pass the `PendingResult` on inside a `PendingResultCallback`.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ads.ContactProvider
import app.ads.ConversationProvider
import yo.BaseDeliveryReceiver
import yo.PendingResultCallback

@AndroidEntryPoint
class SmsDeliveredReceiver : BaseDeliveryReceiver() {

    @Inject
    lateinit var markDeliveryFailed: ConversationProvider

    @Inject
    lateinit var markDelivered: ContactProvider

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A missing extra reads as 0, so these values are null only when the intent itself is
        // null, and then the `!!` below throws.
        val messageId: Long? = intent?.getLongExtra("id", 0L)
        val threadId: Long? = intent?.getLongExtra("threadId", 0L)
        val uri = intent?.getStringExtra("msg_uri")
        when (resultCode) {
            Activity.RESULT_OK -> {
                // `goAsync()` lets the broadcast outlive `onReceive`, and the `PendingResult`
                // travels with the callback into the asynchronous update.
                val result = goAsync()
                markDelivered.markDelivered(
                    messageId!!, threadId!!, uri?.toUri(),
                    PendingResultCallback(result, 2)
                )
            }

            Activity.RESULT_CANCELED -> {
                val result = goAsync()
                // The failing `resultCode` is forwarded as well, so the failure handler gets the
                // exact status.
                markDeliveryFailed.markDeliveryFailed(
                    messageId!!, resultCode, threadId!!, uri?.toUri(),
                    PendingResultCallback(result, 3)
                )
            }

            else -> {
            }
        }
    }
}
