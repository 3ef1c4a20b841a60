package app.sync

import android.content.ContentResolver
import android.net.Uri
import app.message.background.ActionFunction
import app.repository.ConversationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import np.PhoneNumberUtils2
import no.PermissionManager
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import wo.CursorToContact
import wo.CursorToConversation
import wo.CursorToMessage
import wo.CursorToPart
import wo.CursorToRecipient
import wo.CursorToSingleMessage

/**
 * The sync repository: reads the system's SMS/MMS providers and address book through the cursor
 * mappers and keeps the app's store ([ConversationRepository]) in step. Full syncs run on a
 * background scope (ConversationSync, MessageMapLoader, PartsCleaner are their bodies); one new or
 * sent message is brought in with [syncMessage].
 */
class ContactRepository(
    private val resolver: ContentResolver,
    private val store: ConversationRepository,
    private val searchFilter: CursorToMessage,
    private val blockFilter: CursorToSingleMessage,
    private val sortFilter: CursorToPart,
    private val archiveFilter: CursorToConversation,
    private val pinnedFilter: CursorToRecipient,
    private val readStatusFilter: CursorToContact,
    private val phoneNumberUtils: PhoneNumberUtils2,
    private val appPreference: AppPreference,
    private val permissionManager: PermissionManager
) : SyncRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The address book's contacts, one per lookup key with all its numbers; read once per sync. */
    @Volatile
    private var contactCache: List<Contact>? = null

    private val contacts: List<Contact>
        get() = contactCache ?: readContacts().also { contactCache = it }

    /** The next sync reads the address book afresh. */
    fun resetSync() {
        contactCache = null
    }

    /** Threads and their recipients; [onProgress] gets false once the last thread is stored. */
    fun syncConversations(onDone: () -> Unit, onProgress: (Boolean) -> Unit): Job =
        scope.launch(block = ConversationSync(null, onDone, onProgress, this) as suspend CoroutineScope.() -> Unit)

    /** Every SMS and MMS, matched to the stored ones by provider id. */
    fun syncMessages(onComplete: () -> Unit): Job =
        scope.launch(block = MessageMapLoader(this, searchFilter.query(), onComplete, null) as suspend CoroutineScope.() -> Unit)

    /** Every MMS part. */
    fun syncParts(): Job = scope.launch(block = PartsCleaner(this, null) as suspend CoroutineScope.() -> Unit)

    /**
     * Brings in the one message at [uri] ("sms" or "mms" [type]; an MMS gets [addresses] as its
     * address list) with its thread, then calls [onDone] with it, or with null when it cannot be read.
     */
    fun syncMessage(uri: Uri, type: String, addresses: List<String>, onDone: (Message?) -> Unit): Job {
        val callback: (Message?) -> Unit = { message ->
            if (message != null) saveSynced(message)
            onDone(message)
        }
        return scope.launch(block = MessageLoader(callback, type, this, uri, addresses, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The address book into the store; stored recipients and threads get their contacts anew. */
    fun syncContacts(onDone: () -> Unit): Job = scope.launch {
        resetSync()
        val contacts = contacts
        store.saveContacts(contacts)
        val recipients = store.getRecipients().onEach { it.contact = findContact(contacts, it.address) }
        store.saveRecipients(recipients)
        store.getConversations().forEach { conversation ->
            conversation.recipients.forEach { it.contact = findContact(contacts, it.address) }
            store.saveConversation(conversation)
        }
        onDone()
    }

    override fun saveDefaultNumber(contact: Contact, phoneNumber: PhoneNumber) {
        contact.numbers.forEach { it.setDefault(it.id == phoneNumber.id) }
        store.saveContacts(listOf(contact))
    }

    /** Stores a message read from the provider, replacing the stored copy of the same row. */
    internal fun saveMessage(message: Message, stored: Message?) {
        // SMS and MMS rows have ids of their own, so a stored copy with this id may be of the other kind.
        val same = if (stored == null || stored.type == message.type) stored
        else store.getMessages().firstOrNull { it.contentId == message.contentId && it.type == message.type }
        if (same != null) {
            message.id = same.id
            message.starred = same.starred
        }
        store.saveMessage(message)
    }

    /** The contact one of whose numbers is [address], if any. */
    internal fun findContact(contacts: List<Contact>, address: String): Contact? = contacts.firstOrNull { contact ->
        contact.numbers.any { phoneNumberUtils.isSameNumber(it.contactAddress, address) }
    }

    /** The thread built from its provider row: stored flags kept, recipients resolved, last message and category set. */
    internal fun buildConversation(row: Conversation, stored: Conversation?, recipients: List<Recipient>): Conversation {
        val conversation = stored ?: Conversation()
        conversation.id = row.id
        conversation.date = row.date
        conversation.snippet = row.snippet
        conversation.unread = row.unread
        conversation.recipients = ArrayList(row.recipients.map { placeholder ->
            recipients.firstOrNull { it.id == placeholder.id } ?: readRecipient(placeholder.id) ?: placeholder
        })
        val lastMessage = store.getLastMessage(row.id)
        if (lastMessage != null) {
            conversation.lastMessage = lastMessage
            conversation.snippet = lastMessage.getText()
            ActionFunction.categorize(lastMessage, conversation)
        }
        return conversation
    }

    private fun saveSynced(message: Message) {
        saveMessage(message, store.getMessages().firstOrNull { it.contentId == message.contentId && it.type == message.type })
        val row = archiveFilter.query(message.threadId)?.use { cursor ->
            if (cursor.moveToFirst()) archiveFilter.map(cursor) else null
        } ?: return
        val conversation = buildConversation(row, store.getConversation(message.threadId), emptyList())
        store.saveRecipients(conversation.recipients)
        store.saveConversation(conversation)
    }

    private fun readRecipient(id: Long): Recipient? = pinnedFilter.query(id)?.use { cursor ->
        if (cursor.moveToFirst()) pinnedFilter.map(cursor).apply { this.id = id; contact = findContact(contacts, address) } else null
    }

    private fun readContacts(): List<Contact> {
        val rows = readStatusFilter.query()?.use { cursor -> cursors.mapCursor(cursor) { readStatusFilter.map(it) } }
            ?: return emptyList()
        return rows.groupBy { it.lookupKey }.map { (_, same) ->
            same.first().copy(numbers = ArrayList(same.flatMap { it.numbers }))
        }
    }

    companion object {
        @JvmStatic
        fun getResolver(repository: ContactRepository): ContentResolver = repository.resolver

        @JvmStatic
        fun getStore(repository: ContactRepository): ConversationRepository = repository.store

        @JvmStatic
        fun getSearchFilter(repository: ContactRepository): CursorToMessage = repository.searchFilter

        @JvmStatic
        fun getSortFilter(repository: ContactRepository): CursorToPart = repository.sortFilter

        @JvmStatic
        fun getPartMapper(repository: ContactRepository): CursorToPart = repository.sortFilter

        @JvmStatic
        fun getArchiveFilter(repository: ContactRepository): CursorToConversation = repository.archiveFilter

        @JvmStatic
        fun getPinnedFilter(repository: ContactRepository): CursorToRecipient = repository.pinnedFilter

        @JvmStatic
        fun getReadStatusFilter(repository: ContactRepository): CursorToContact = repository.readStatusFilter

        @JvmStatic
        fun getContacts(repository: ContactRepository): List<Contact> = repository.contacts

        @JvmStatic
        fun getContext(repository: ContactRepository): AppPreference = repository.appPreference
    }
}
