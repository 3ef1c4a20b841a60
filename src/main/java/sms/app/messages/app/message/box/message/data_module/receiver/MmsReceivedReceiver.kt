/*
 * Passes each incoming intent unchanged to the injected MessageRepository's onMessageReceived,
 * synchronously on the receiving thread.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import app.paywall2.MessageRepository
import yo.Hilt_MmsReceivedReceiver
import javax.inject.Inject

//class to handle received MMS
class MmsReceivedReceiver : Hilt_MmsReceivedReceiver() {

    @Inject
    lateinit var messageRepository: MessageRepository

    @Inject
    lateinit var appContext: Context

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        messageRepository.onMessageReceived(intent)
    }

}
