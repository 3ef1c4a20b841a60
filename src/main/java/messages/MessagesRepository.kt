package messages

import android.content.Context
import android.provider.Telephony
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.AppUtils
import kotlinx.coroutines.launch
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

    /** The thread's messages, oldest first, MMS with their parts. */
    fun getThreadMessages(threadId: Long): List<Message> = dao.getMessages(threadId).onEach { it.withParts() }

    /** The thread's messages as they change, oldest first, MMS with their parts (read off the main thread). */
    fun observeThreadMessages(threadId: Long): LiveData<List<Message>> =
        MediatorLiveData<List<Message>>().apply {
            addSource(dao.observeMessages(threadId)) { list ->
                AppUtils.getBackgroundScope().launch { postValue(list.onEach { it.withParts() }) }
            }
        }

    private fun Message.withParts() {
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

    /** Removes the stored messages whose provider row ids (content ids) are given. */
    fun deleteMessageGroup(contentIds: List<Long>) = dao.deleteMessagesByContentId(contentIds)

    /** The message with this provider row id is gone from the provider: drop the stored copy. */
    fun deleteConversation(contentId: Long) = dao.deleteMessagesByContentId(listOf(contentId))

    /** The thread lost its last message: its stored messages and the conversation go. */
    fun removeConversation(threadId: Long) {
        dao.deleteThreadMessages(listOf(threadId))
        dao.deleteConversations(listOf(threadId))
    }

    /** Keeps the unsent text of the thread with its conversation (blank clears it). */
    fun saveDraft(threadId: Long, text: String) = dao.setDraft(threadId, text)

    /** The thread's draft, or null when none is kept. */
    fun getDraft(threadId: Long): String? = dao.getConversation(threadId)?.draft?.takeIf { it.isNotBlank() }

    /**
     * Stars or unstars a message: a message that already has a starred copy loses it, any other
     * gets [starred] as its copy. The message's own flag follows.
     */
    fun updateStarred(starred: Starred) {
        val alreadyStarred = dao.getSmsByIds(listOf(starred.messageId)).isNotEmpty()
        if (alreadyStarred) dao.removeStarred(starred.messageId) else dao.insertStarred(starred)
        dao.setStarred(starred.messageId, !alreadyStarred)
    }
}
