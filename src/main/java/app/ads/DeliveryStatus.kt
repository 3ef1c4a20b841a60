package app.ads

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.Telephony
import app.core.AppUtils
import events.ThreadDeletedEvent
import kotlinx.coroutines.launch
import messages.MessagesRepository
import org.greenrobot.eventbus.EventBus

/**
 * The delivery report of an SMS, shared by ContactProvider and ConversationProvider: the provider
 * row's status and the stored message follow it, the open thread refreshes, then [callback] runs.
 */
internal object DeliveryStatus {

    fun update(
        context: Context,
        messagesRepository: MessagesRepository,
        id: Long,
        threadId: Long,
        uri: Uri?,
        status: Int,
        errorCode: Int,
        callback: () -> Unit,
    ) {
        AppUtils.getBackgroundScope().launch {
            uri?.let {
                val values = ContentValues().apply {
                    put(Telephony.Sms.STATUS, status)
                    put(Telephony.Sms.DATE_SENT, System.currentTimeMillis())
                    if (errorCode != 0) put(Telephony.Sms.ERROR_CODE, errorCode)
                }
                runCatching { context.contentResolver.update(it, values, null, null) }
            }
            messagesRepository.getMessageById(id)?.let { message ->
                message.deliveryStatus = status
                message.dateSent = System.currentTimeMillis()
                if (errorCode != 0) message.errorCode = errorCode
                messagesRepository.saveMessages(listOf(message))
            }
            AppUtils.getMainScope().launch {
                // The open conversation reloads its messages on this event.
                EventBus.getDefault().post(ThreadDeletedEvent(threadId))
                callback()
            }
        }
    }
}
