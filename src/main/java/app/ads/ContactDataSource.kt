/*
 * Handles one failed send per call on a background coroutine. It updates the provider row, then
 * the stored message, then the thread cache, and then the main scope posts the box event and runs
 * the callback.
 */
package app.ads

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import app.core.AppUtils
import events.MessageBoxEvent
import kotlinx.coroutines.launch
import messages.MessagesRepository
import org.greenrobot.eventbus.EventBus
import xo.BackupStorage

/**
 * Marks an outgoing message failed (DI "provideMarkMessageFailed"): the provider row goes to the
 * failed box with its error code, the stored message follows, the user gets the failed-message
 * notice, then the request's callback runs on the main thread.
 */
class ContactDataSource(
    private val context: Context,
    private val messagesRepository: MessagesRepository,
    private val notificationManager: BackupStorage,
) {

    fun execute(request: MarkFailedRequest) {
        AppUtils.getBackgroundScope().launch {
            // Only the exact type "sms" gets the SMS columns with the error code; any other value
            // is written as an MMS box change.
            val values = if (request.type == "sms") {
                ContentValues().apply {
                    put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_FAILED)
                    put(Telephony.Sms.ERROR_CODE, request.resultCode)
                }
            } else {
                ContentValues().apply { put(Telephony.Mms.MESSAGE_BOX, Telephony.Mms.MESSAGE_BOX_FAILED) }
            }
            // With no uri the provider is skipped, and runCatching swallows a failed update so the
            // local steps still run.
            request.uri?.let { uri ->
                runCatching { context.contentResolver.update(uri, values, null, null) }
            }
            messagesRepository.getMessageById(request.id)?.let { message ->
                message.boxId = if (message.isMms()) Telephony.Mms.MESSAGE_BOX_FAILED else Telephony.Sms.MESSAGE_TYPE_FAILED
                message.errorCode = request.resultCode
                if (message.isMms()) message.errorType = Telephony.MmsSms.ERR_TYPE_GENERIC_PERMANENT
                messagesRepository.saveMessages(listOf(message))
            }
            messagesRepository.invalidateThread(request.threadId)
            notificationManager.notifyFailed(request.id)
            // This is launched only after the background work above, so the callback runs after
            // the failed state is saved.
            AppUtils.getMainScope().launch {
                EventBus.getDefault().post(MessageBoxEvent(request.threadId, Telephony.Sms.MESSAGE_TYPE_FAILED))
                request.callback()
            }
        }
    }
}
