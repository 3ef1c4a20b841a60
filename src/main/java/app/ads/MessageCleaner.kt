package app.ads

import android.content.Context
import android.net.Uri
import app.core.AppUtils
import app.repository.ConversationRepository
import messages.MessagesRepository
import xo.BackupStorage

/**
 * Deletes single messages (the notification's "delete" action): from the system provider and from
 * the app's store; the thread's summary follows, and a thread left empty is removed.
 */
class MessageCleaner(
    private val context: Context,
    private val conversationRepository: ConversationRepository,
    private val messagesRepository: MessagesRepository,
    private val notificationManager: BackupStorage,
) {

    fun delete(messageId: Long) {
        val message = messagesRepository.getMessageById(messageId) ?: return
        if (message.uri.isNotEmpty()) {
            runCatching { context.contentResolver.delete(Uri.parse(message.uri), null, null) }
        }
        messagesRepository.deleteMessages(listOf(messageId))
        if (conversationRepository.getLastMessage(message.threadId) == null) {
            conversationRepository.removeThread(message.threadId)
            notificationManager.clearNotification(message.threadId)
        } else {
            messagesRepository.invalidateThread(message.threadId)
        }
        AppUtils.refreshConversations()
    }
}

/** The name DeleteMessagesReceiver injects it under. */
typealias DeleteMessages = MessageCleaner
