package app.repository

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.LiveData
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import uo.SmsDao

/**
 * Conversations (threads) as the app keeps them in its Room store, with their messages, parts,
 * recipients and contacts. The DI graph's "SmsRepository" binding; the sync repository fills it
 * from the system providers. Every call blocks on the database, so callers run it off the main
 * thread.
 */
class ConversationRepository(private val dao: SmsDao) {

    // Reading

    fun getConversations(): ArrayList<Conversation> = ArrayList(dao.getConversations())

    fun getConversation(threadId: Long): Conversation? = dao.getConversation(threadId)?.withParts()

    fun getConversationByThreadId(threadId: Long): Conversation? = getConversation(threadId)

    fun getConversationLiveData(threadId: Long): LiveData<Conversation?> = dao.observeConversation(threadId)

    /** The id of the stored conversation with this thread id, or null when there is none. */
    fun findThreadId(threadId: Long): Long? = dao.getConversation(threadId)?.id

    fun getPart(partId: Long): MmsPart? = dao.getPart(partId)

    /** The image and video parts of the thread's MMS messages, oldest message first. */
    fun getMediaParts(threadId: Long): List<MmsPart> = dao.getMessages(threadId)
        .filter { it.isMms() }
        .flatMap { dao.getParts(it.contentId) }
        .filter { part -> part.type.orEmpty().let { it.startsWith("image/") || it.startsWith("video/") } }

    fun getMessages(): ArrayList<Message> = ArrayList(dao.getAll().onEach { it.withParts() })

    fun getRecipients(): List<Recipient> = dao.getRecipients()

    /** The recipients with these (canonical-address) ids; null when none is stored. */
    fun getRecipients(ids: List<Long>): ArrayList<Recipient>? =
        ArrayList(dao.getRecipients(ids)).takeIf { it.isNotEmpty() }

    /** The thread whose only recipient has this address, or 0 when no stored thread has. */
    fun getThreadId(address: String): Long = dao.getConversations().firstOrNull { conversation ->
        conversation.recipients.size == 1 && PhoneNumberUtils.compare(conversation.recipients[0].address, address)
    }?.id ?: 0L

    /** The stored contact with a number matching this address, if any. */
    fun getContact(address: String): Contact? = dao.getContactList().firstOrNull { contact ->
        contact.numbers.any { PhoneNumberUtils.compare(it.contactAddress, address) }
    }

    fun getLastMessage(threadId: Long): Message? = dao.getLastMessage(threadId)?.withParts()

    fun getLatestMessage(threadId: Long): Message? = getLastMessage(threadId)

    // Writing

    fun saveConversation(conversation: Conversation) = dao.insertConversation(conversation)

    fun updateConversation(conversation: Conversation) = dao.insertConversation(conversation)

    fun saveMessage(message: Message) {
        val id = dao.insertMessage(message)
        if (message.id == 0L) message.id = id
        message.parts.forEach { dao.insertPart(it) }
    }

    fun savePart(part: MmsPart) = dao.insertPart(part)

    fun saveRecipients(recipients: List<Recipient>) = dao.insertRecipients(recipients)

    /** Stores the contacts, each in place of the stored one with its lookup key (one sync at a time). */
    @Synchronized
    fun saveContacts(contacts: List<Contact>) {
        val stored = dao.getContactList().associateBy { it.lookupKey }
        contacts.forEach { contact ->
            stored[contact.lookupKey]?.let { contact.id = it.id }
            contact.id = dao.insertContact(contact)
        }
    }

    /** Stores the message in its thread and makes it the thread's last message. */
    fun addMessageToThread(threadId: Long, message: Message) {
        message.threadId = threadId
        saveMessage(message)
        updateLastMessage(threadId, message)
    }

    /** The thread shows this message: last message, snippet and date follow it. */
    fun updateLastMessage(threadId: Long, message: Message) {
        val conversation = dao.getConversation(threadId) ?: return
        conversation.lastMessage = message
        conversation.snippet = message.getText()
        conversation.date = message.date
        dao.insertConversation(conversation)
    }

    fun updateSnippet(threadId: Long, message: Message) {
        val conversation = dao.getConversation(threadId) ?: return
        conversation.snippet = message.getText()
        conversation.date = message.date
        dao.insertConversation(conversation)
    }

    fun setNotified(threadId: Long, notified: Boolean) = dao.setNotified(threadId, notified)

    /** Marks the thread and its messages read (and seen). */
    fun setRead(threadId: Long, read: Boolean, seen: Boolean) {
        dao.setUnread(threadId, !read)
        dao.setMessagesRead(threadId, read, seen)
    }

    fun setThreadRead(threadId: Long, read: Boolean) = dao.setUnread(threadId, !read)

    fun updateReadState(threadId: Long, seen: Boolean, read: Boolean) = dao.setMessagesRead(threadId, read, seen)

    /** Sets the blocked flag of these threads (false: unblock). */
    fun updateReadState(threadIds: List<Long>, blocked: Boolean) = dao.setBlocked(threadIds, blocked)

    fun updateReadStatus(threadId: Long, unread: Boolean) = dao.setUnread(threadId, unread)

    fun updateSeenStatus(threadId: Long, seen: Boolean, read: Boolean) = dao.setMessagesRead(threadId, read, seen)

    fun markPinned(threadIds: List<Long>, pinned: Boolean) = dao.setPinned(threadIds, pinned)

    fun markArchived(threadIds: List<Long>, archived: Boolean) = dao.setArchived(threadIds, archived)

    fun setArchived(threadIds: List<Long>, archived: Boolean) = markArchived(threadIds, archived)

    fun markBlocked(threadIds: List<Long>, blocked: Boolean) = dao.setBlocked(threadIds, blocked)

    // Removing

    fun deleteConversations(threadIds: List<Long>) = dao.deleteConversations(threadIds)

    fun removeConversations(threadIds: List<Long>) = dao.deleteConversations(threadIds)

    /** Removes the messages of these threads. */
    fun removeMessages(threadIds: List<Long>) = dao.deleteThreadMessages(threadIds)

    /** Removes the thread with everything stored under it. */
    fun removeThread(threadId: Long) {
        dao.deleteThreadMessages(listOf(threadId))
        dao.deleteConversations(listOf(threadId))
    }

    private fun Message.withParts(): Message = apply {
        if (isMms()) parts = ArrayList(dao.getParts(contentId))
    }

    private fun Conversation.withParts(): Conversation = apply {
        lastMessage = lastMessage?.withParts()
    }
}
