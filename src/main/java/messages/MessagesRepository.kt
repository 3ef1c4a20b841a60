package messages

import android.content.Context
import android.provider.Telephony
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.Starred
import uo.SmsDao

/**
 * Messages as the app keeps them in its Room store: single messages by id, a thread's messages,
 * their send state, and the starred copies. Every call blocks on the database.
 */
class MessagesRepository(private val context: Context, private val dao: SmsDao) {

    fun getMessageById(id: Long): Message? = dao.getMessage(id)?.apply {
        if (isMms()) parts = ArrayList(dao.getParts(contentId))
    }

    fun saveMessages(messages: List<Message>) = dao.insertMessages(messages)

    fun deleteMessages(ids: List<Long>) = dao.deleteMessages(ids)

    /** Marks the message as waiting to be sent (outbox) before a send or resend. */
    fun markPending(id: Long) {
        val message = dao.getMessage(id) ?: return
        dao.setBox(id, if (message.isMms()) Telephony.Mms.MESSAGE_BOX_OUTBOX else Telephony.Sms.MESSAGE_TYPE_OUTBOX)
    }

    /**
     * Brings the thread's stored summary in line with its messages: the newest message becomes its
     * last message, snippet and date.
     */
    fun invalidateThread(threadId: Long) {
        val conversation = dao.getConversation(threadId) ?: return
        val last = dao.getLastMessage(threadId) ?: return
        conversation.lastMessage = last
        conversation.snippet = last.getText()
        conversation.date = last.date
        dao.insertConversation(conversation)
    }

    /** Removes every stored message of the thread. */
    fun clearThread(threadId: Long) = dao.deleteThreadMessages(listOf(threadId))

    /** Removes these threads (conversations) from the store. */
    fun removeThreads(threadIds: List<Long>) = dao.deleteConversations(threadIds)

    fun insertStarred(starred: Starred): Long = dao.insertStarred(starred)

    /** Removes the starred copy of this message, if there is one. */
    fun removeStarred(messageId: Long) = dao.removeStarred(messageId)
}
