package app.ads

import android.content.Context
import android.net.Uri
import android.provider.Telephony

import messages.MessagesRepository

/**
 * Marks a sent SMS as not delivered (DI "provideMarkMessageDeliveryFailed"), from
 * SmsDeliveredReceiver, keeping the result code.
 */
class ConversationProvider(
    private val context: Context,
    private val messagesRepository: MessagesRepository,
) {

    fun markDeliveryFailed(id: Long, resultCode: Int, threadId: Long, uri: Uri?, callback: () -> Unit) =
        DeliveryStatus.update(context, messagesRepository, id, threadId, uri, Telephony.Sms.STATUS_FAILED, resultCode, callback)
}
