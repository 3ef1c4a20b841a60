/*
 * Receives incoming-SMS broadcasts and passes them on to `IncomingSmsHandler`. The base receiver
 * runs first. Then the PDUs are parsed into messages, and the parsed messages, the intent and this
 * receiver are handed to the handler on a background coroutine.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.core.backgroundScope
import app.paywall2.IncomingSmsHandler
import app.paywall2.SmsReceivedEvent
import yo.BaseSmsReceiver

@AndroidEntryPoint
class SmsBroadcastReceiver : BaseSmsReceiver() {
    @Inject
    lateinit var incomingSmsHandler: IncomingSmsHandler

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // This parses the intent's PDU extras into `SmsMessage` objects, and nothing is dispatched
        // when it returns null.
        val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (messages != null) {
            // The coroutine runs on `backgroundScope` without `goAsync`, so handling goes on after
            // `onReceive` returns.
            backgroundScope.launch {
                incomingSmsHandler.handleIncomingSms(SmsReceivedEvent(intent!!, this@SmsBroadcastReceiver, messages))
            }
        }
    }
}
