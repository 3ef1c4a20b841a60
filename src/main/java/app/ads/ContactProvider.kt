/*
 * Delivery-report entry point that passes a successful status with no error code to
 * DeliveryStatus.update.
 */
package app.ads

import android.content.Context
import android.net.Uri
import android.provider.Telephony

import messages.MessagesRepository

/**
 * Marks a sent SMS delivered (DI "provideMarkMessageDelivered"), from SmsDeliveredReceiver.
 */
class ContactProvider(
    private val context: Context,
    private val messagesRepository: MessagesRepository,
) {

    /**
     * An error code of 0 means DeliveryStatus writes no error column.
     */
    fun markDelivered(id: Long, threadId: Long, uri: Uri?, callback: () -> Unit) =
        DeliveryStatus.update(context, messagesRepository, id, threadId, uri, Telephony.Sms.STATUS_COMPLETE, 0, callback)
}
