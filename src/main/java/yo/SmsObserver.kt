package yo

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Telephony
import app.actions.MessageSender
import app.core.AppUtils
import kotlinx.coroutines.launch
import app.repository.ConversationRepository
import sms.app.messages.app.message.box.message.base_module.model.Message

/**
 * Watches content://sms after a call ends (QuickReplyCallReceiver): a text sent meanwhile by
 * another app, typically the dialer's "reply with a message", lands only in the system provider.
 * The first change brings the newest sent row into the app's store and the observer stops.
 */
class SmsObserver(
    private val context: Context,
    handler: Handler,
    private val conversationRepository: ConversationRepository,
    private val messageSender: MessageSender,
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) = onChange(selfChange, null)

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        context.contentResolver.unregisterContentObserver(this)
        // The store is not read on the main thread the handler delivers on.
        AppUtils.getBackgroundScope().launch { storeNewestSent() }
    }

    @Synchronized
    private fun storeNewestSent() {
        val cursor = try {
            context.contentResolver.query(
                Telephony.Sms.CONTENT_URI, null, "${Telephony.Sms.TYPE} = ?",
                arrayOf(Telephony.Sms.MESSAGE_TYPE_SENT.toString()), "${Telephony.Sms._ID} DESC"
            )
        } catch (e: Exception) {
            null
        } ?: return
        cursor.use {
            if (!it.moveToFirst()) return
            val contentId = it.getLong(it.getColumnIndexOrThrow(Telephony.Sms._ID))
            val threadId = it.getLong(it.getColumnIndexOrThrow(Telephony.Sms.THREAD_ID))
            // Already known: the app sent it itself, or an earlier change brought it in.
            val known = conversationRepository.getMessages().any { message ->
                message.isSms() && message.contentId == contentId
            }
            if (known) return
            val message = Message().apply {
                this.contentId = contentId
                this.threadId = threadId
                type = "sms"
                boxId = Telephony.Sms.MESSAGE_TYPE_SENT
                address = it.getString(it.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)) ?: ""
                body = it.getString(it.getColumnIndexOrThrow(Telephony.Sms.BODY)) ?: ""
                date = it.getLong(it.getColumnIndexOrThrow(Telephony.Sms.DATE))
                read = true
                seen = true
                this.uri = Uri.withAppendedPath(Telephony.Sms.CONTENT_URI, contentId.toString()).toString()
            }
            conversationRepository.addMessageToThread(threadId, message)
            AppUtils.refreshConversations()
        }
    }
}
