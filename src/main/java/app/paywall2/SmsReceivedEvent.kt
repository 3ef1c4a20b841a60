package app.paywall2

import android.content.BroadcastReceiver
import android.content.Intent
import android.telephony.SmsMessage

/**
 * One SMS_DELIVER broadcast as IncomingSmsHandler takes it: the [messages] parsed from its PDUs
 * (the parts of one text) and the SIM it arrived on ([subId], -1 when the system did not say).
 */
class SmsReceivedEvent(
    intent: Intent,
    val receiver: BroadcastReceiver,
    val messages: Array<SmsMessage>,
) {
    val subId: Int = intent.getIntExtra("subscription", -1)
}
