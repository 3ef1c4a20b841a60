/*
 * Stores and reads the app's conversations, messages, MMS parts, recipients, contacts, scheduled
 * messages and starred messages in a Room database with hand-written SQL. Reads go through list,
 * which runs a bound query and maps every cursor row with one of the toX functions. Writes go
 * through write, which wraps the body in a Room transaction on the writable database, so Room's
 * invalidation tracker reruns the LiveData built by live for the touched tables. Each model type
 * has a paired toX and values function that must name the same columns, so a column added to one
 * must be added to the other.
 */
package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.base_module.model.Starred
import sms.app.messages.app.message.box.message.data_module.database.Converters
import uo.SmsDao
import java.util.concurrent.Callable

/**
 * SmsDao over the Room database, written out the way Room's generated implementation works: reads
 * through RoomDatabase.query, writes inside a transaction (so the invalidation tracker sees them
 * and LiveData results reload), every value bound as an argument.
 */
class SmsDaoImpl(private val db: RoomDatabase) : SmsDao {

    // Conversations

    override fun getConversations(): ArrayList<Conversation> =
        list("SELECT * FROM conversations ORDER BY pinned DESC, date DESC", emptyArray(), ::toConversation)

    /**
     * Yields null when no conversation has this id; getMessage, getPart, getScheduledMessage and
     * getLastMessage follow the same firstOrNull pattern.
     */
    override fun getConversation(threadId: Long): Conversation? =
        list("SELECT * FROM conversations WHERE id = ?", arrayOf(threadId), ::toConversation).firstOrNull()

    /**
     * Reloads only when the conversations table changes; an edit to messages alone does not
     * refresh this result.
     */
    override fun observeConversation(threadId: Long): LiveData<Conversation?> =
        live(CONVERSATIONS) { getConversation(threadId) }

    /**
     * Only rows with blocked = 1, newest first, without the pinned-first order that
     * getConversations uses.
     */
    override fun getBlockedConversations(): LiveData<List<Conversation>> = live(CONVERSATIONS) {
        list("SELECT * FROM conversations WHERE blocked = 1 ORDER BY date DESC", emptyArray(), ::toConversation)
    }

    /**
     * A thread with no row reads as not blocked, because the empty list's firstOrNull falls back
     * to false.
     */
    override fun isBlocked(threadId: Long): Boolean =
        list("SELECT blocked FROM conversations WHERE id = ?", arrayOf(threadId)) { it.getInt(0) != 0 }
            .firstOrNull() ?: false

    /**
     * values(conversation) always writes the id as given, so an existing row with the same id is
     * replaced whole rather than merged.
     */
    override fun insertConversation(conversation: Conversation) = write {
        it.insert("conversations", SQLiteDatabase.CONFLICT_REPLACE, values(conversation))
    }

    /**
     * The row is matched by conversation.id; if no row matches, nothing is written and no error is
     * raised.
     */
    override fun updateConversation(conversation: Conversation) = write {
        it.update("conversations", SQLiteDatabase.CONFLICT_ABORT, values(conversation), "id = ?", arrayOf(conversation.id))
    }

    /**
     * Removes only conversation rows; messages of those threads are removed separately by
     * deleteThreadMessages.
     */
    override fun deleteConversations(threadIds: List<Long>) = write {
        it.execSQL("DELETE FROM conversations WHERE id IN (${marks(threadIds)})", threadIds.toTypedArray())
    }

    /**
     * setPinned, setArchived, setBlocked, setUnread and setNotified all share setFlag and differ
     * only in the column name.
     */
    override fun setPinned(threadIds: List<Long>, pinned: Boolean) = setFlag("pinned", threadIds, pinned)

    override fun setArchived(threadIds: List<Long>, archived: Boolean) = setFlag("archived", threadIds, archived)

    override fun setBlocked(threadIds: List<Long>, blocked: Boolean) = setFlag("blocked", threadIds, blocked)

    override fun setUnread(threadId: Long, unread: Boolean) = setFlag("unread", listOf(threadId), unread)

    /**
     * The draft text is bound as an argument, so quotes or SQL characters in it are stored as
     * typed.
     */
    override fun setDraft(threadId: Long, draft: String) = write {
        it.execSQL("UPDATE conversations SET draft = ? WHERE id = ?", arrayOf<Any?>(draft, threadId))
    }

    override fun setNotified(threadId: Long, notified: Boolean) = setFlag("notified", listOf(threadId), notified)

    /**
     * The column name is pasted into the SQL text, so callers pass only fixed column names; values
     * and ids are bound. For example setPinned([4, 7], true) runs "UPDATE conversations SET pinned
     * = ? WHERE id IN (?,?)" with arguments [1, 4, 7]: the flag comes first to match the first
     * placeholder.
     */
    private fun setFlag(column: String, threadIds: List<Long>, value: Boolean) = write {
        it.execSQL(
            "UPDATE conversations SET $column = ? WHERE id IN (${marks(threadIds)})",
            (listOf<Any?>(if (value) 1 else 0) + threadIds).toTypedArray()
        )
    }

    // Messages

    override fun getAll(): ArrayList<Message> =
        list("SELECT * FROM messages ORDER BY date DESC", emptyArray(), ::toMessage)

    /**
     * Pages count from 0 at the newest message: page n skips n * PAGE_SIZE rows and returns at
     * most PAGE_SIZE.
     */
    override fun getPage(page: Int): ArrayList<Message> = list(
        "SELECT * FROM messages ORDER BY date DESC LIMIT ? OFFSET ?",
        arrayOf(SmsDao.PAGE_SIZE, page * SmsDao.PAGE_SIZE), ::toMessage
    )

    /**
     * The query is bound between two % wildcards, so any % or _ the user types still acts as a
     * LIKE wildcard; SQLite's LIKE ignores case only for ASCII letters.
     */
    override fun search(query: String): ArrayList<Message> = list(
        "SELECT * FROM messages WHERE body LIKE '%' || ? || '%' ORDER BY date DESC", arrayOf(query), ::toMessage
    )

    /**
     * Looks up by the store's own id, not by contentId.
     */
    override fun getMessage(id: Long): Message? =
        list("SELECT * FROM messages WHERE id = ?", arrayOf(id), ::toMessage).firstOrNull()

    /**
     * Oldest first, the order a chat is shown in; getLastMessage sorts the other way and keeps one
     * row.
     */
    override fun getMessages(threadId: Long): ArrayList<Message> =
        list("SELECT * FROM messages WHERE threadId = ? ORDER BY date ASC", arrayOf(threadId), ::toMessage)

    /**
     * Reruns getMessages for this thread whenever any row of the messages table changes, not only
     * rows of this thread.
     */
    override fun observeMessages(threadId: Long): LiveData<List<Message>> = live(MESSAGES) { getMessages(threadId) }

    override fun getLastMessage(threadId: Long): Message? = list(
        "SELECT * FROM messages WHERE threadId = ? ORDER BY date DESC LIMIT 1", arrayOf(threadId), ::toMessage
    ).firstOrNull()

    /**
     * write returns nothing, so the new row id is captured in a local and returned after the
     * transaction commits; insert reports -1 if the row could not be written.
     */
    override fun insertMessage(message: Message): Long {
        // Stays 0 if the transaction throws before insert runs, though the exception then
        // propagates anyway.
        var id = 0L
        write { id = it.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, values(message)) }
        return id
    }

    /**
     * All messages go in one transaction, so observers reload once and a failure part way rolls
     * back the whole batch.
     */
    override fun insertMessages(messages: List<Message>) = write { db ->
        messages.forEach { db.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, values(it)) }
    }

    /**
     * Applies to every message in the thread at once; read and seen are stored as 1 or 0.
     */
    override fun setMessagesRead(threadId: Long, read: Boolean, seen: Boolean) = write {
        it.execSQL(
            "UPDATE messages SET read = ?, seen = ? WHERE threadId = ?",
            arrayOf<Any?>(if (read) 1 else 0, if (seen) 1 else 0, threadId)
        )
    }

    /**
     * Moves one message, matched by its store id, to another box.
     */
    override fun setBox(id: Long, boxId: Int) = write {
        it.execSQL("UPDATE messages SET boxId = ? WHERE id = ?", arrayOf<Any?>(boxId, id))
    }

    /**
     * Deletes by store id; deleteMessagesByContentId deletes the same rows by their contentId
     * column instead.
     */
    override fun deleteMessages(ids: List<Long>) = write {
        it.execSQL("DELETE FROM messages WHERE id IN (${marks(ids)})", ids.toTypedArray())
    }

    override fun deleteMessagesByContentId(contentIds: List<Long>) = write {
        it.execSQL("DELETE FROM messages WHERE contentId IN (${marks(contentIds)})", contentIds.toTypedArray())
    }

    /**
     * The Boolean is passed straight as a bind argument; the matching Starred row is kept
     * separately by insertStarred and removeStarred.
     */
    override fun setStarred(id: Long, starred: Boolean) = write {
        it.execSQL("UPDATE messages SET starred = ? WHERE id = ?", arrayOf<Any?>(starred, id))
    }

    /**
     * Removes every message whose threadId is in the list, leaving the conversation rows in place.
     */
    override fun deleteThreadMessages(threadIds: List<Long>) = write {
        it.execSQL("DELETE FROM messages WHERE threadId IN (${marks(threadIds)})", threadIds.toTypedArray())
    }

    // MMS parts

    override fun getPart(id: Long): MmsPart? =
        list("SELECT * FROM mms_parts WHERE id = ?", arrayOf(id), ::toPart).firstOrNull()

    /**
     * Parts come back in seq order, the order they are shown in the message.
     */
    override fun getParts(messageId: Long): ArrayList<MmsPart> =
        list("SELECT * FROM mms_parts WHERE messageId = ? ORDER BY seq", arrayOf(messageId), ::toPart)

    /**
     * values(part) writes the part's own id, so inserting a part with an existing id replaces it.
     */
    override fun insertPart(part: MmsPart) = write {
        it.insert("mms_parts", SQLiteDatabase.CONFLICT_REPLACE, values(part))
    }

    // Recipients

    override fun getRecipients(): ArrayList<Recipient> =
        list("SELECT * FROM recipients", emptyArray(), ::toRecipient)

    /**
     * One placeholder per id keeps every id bound; the result follows the table's order, not the
     * order of ids.
     */
    override fun getRecipients(ids: List<Long>): ArrayList<Recipient> =
        list("SELECT * FROM recipients WHERE id IN (${marks(ids)})", ids.toTypedArray(), ::toRecipient)

    /**
     * One transaction for the whole list; rows with an existing id are replaced.
     */
    override fun insertRecipients(recipients: List<Recipient>) = write { db ->
        recipients.forEach { db.insert("recipients", SQLiteDatabase.CONFLICT_REPLACE, values(it)) }
    }

    // Contacts

    override fun getContacts(): LiveData<List<Contact>> = live(CONTACTS) { getContactList() }

    /**
     * Sorted by name as SQLite compares text, so case and accents follow SQLite's default byte
     * order.
     */
    override fun getContactList(): ArrayList<Contact> =
        list("SELECT * FROM contacts ORDER BY name", emptyArray(), ::toContact)

    /**
     * New contacts carry id 0, which putId leaves out so SQLite assigns the key; the returned id
     * is what ContactQuery.saveContact writes back onto the contact.
     */
    override fun insertContact(contact: Contact): Long {
        var id = 0L
        write { id = it.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, values(contact)) }
        return id
    }

    /**
     * Removes the contact row only; Recipient rows keep their own serialized copy of the contact.
     */
    override fun deleteContact(id: Long) = write {
        it.execSQL("DELETE FROM contacts WHERE id = ?", arrayOf<Any?>(id))
    }

    // Scheduled messages

    override fun getScheduledMessages(): LiveData<List<ScheduledMessage>> = live(SCHEDULED) {
        // Earliest timestamp first, so the next message due heads the list.
        list("SELECT * FROM scheduled_messages ORDER BY timestamp", emptyArray(), ::toScheduled)
    }

    /**
     * Returns null for an id with no row.
     */
    override fun getScheduledMessage(id: Long): ScheduledMessage? =
        list("SELECT * FROM scheduled_messages WHERE id = ?", arrayOf(id), ::toScheduled).firstOrNull()

    /**
     * A message with id 0 gets a fresh key; a known id replaces the stored row.
     */
    override fun insertScheduledMessage(message: ScheduledMessage): Long {
        var id = 0L
        write { id = it.insert("scheduled_messages", SQLiteDatabase.CONFLICT_REPLACE, values(message)) }
        return id
    }

    /**
     * Deleting an id that does not exist changes nothing.
     */
    override fun deleteScheduledMessage(id: Long) = write {
        it.execSQL("DELETE FROM scheduled_messages WHERE id = ?", arrayOf<Any?>(id))
    }

    // Starred messages

    override fun getSmsByIds(messageIds: List<Long>): ArrayList<Starred> = list(
        "SELECT * FROM starred WHERE messageId IN (${marks(messageIds)})", messageIds.toTypedArray(), ::toStarred
    )

    /**
     * Most recently starred first; reloads when the starred table changes.
     */
    override fun getSmsFlow(): LiveData<List<Starred>> = live(STARRED) {
        list("SELECT * FROM starred ORDER BY starredDate DESC", emptyArray(), ::toStarred)
    }

    /**
     * Each starred row copies the message's fields and its parts, so it survives the message being
     * deleted.
     */
    override fun insertStarred(starred: Starred): Long {
        var id = 0L
        write { id = it.insert("starred", SQLiteDatabase.CONFLICT_REPLACE, values(starred)) }
        return id
    }

    /**
     * Matched by messageId, the same key getSmsByIds uses, not by the starred row's own id.
     */
    override fun removeStarred(messageId: Long) = write {
        it.execSQL("DELETE FROM starred WHERE messageId = ?", arrayOf<Any?>(messageId))
    }

    // Plumbing

    private fun <T> list(sql: String, args: Array<out Any?>, map: (Cursor) -> T): ArrayList<T> {
        // Rows are collected in cursor order, so the SQL ORDER BY decides the list order.
        val out = ArrayList<T>()
        // use closes the cursor even if a mapper throws, for example when getColumnIndexOrThrow
        // cannot find a column.
        db.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            while (cursor.moveToNext()) out.add(map(cursor))
        }
        // An empty result gives an empty list, never null.
        return out
    }

    /**
     * Room reruns load on its query executor while the LiveData is observed and any table in
     * tables changes; load must read only those tables or its result can go stale.
     */
    private fun <T> live(tables: Array<String>, load: () -> T): LiveData<T> =
        db.invalidationTracker.createLiveData(tables, false, Callable { load() })

    /**
     * runInTransaction commits when body returns and rolls back if it throws, rethrowing the
     * exception to the caller.
     */
    private fun write(body: (SupportSQLiteDatabase) -> Unit) {
        // Writing through Room's own open helper keeps the change visible to the invalidation
        // tracker that live relies on.
        db.runInTransaction { body(db.openHelper.writableDatabase) }
    }

    /**
     * One "?" per id joined by commas: three ids give "?,?,?".
     */
    private fun marks(ids: List<Long>): String = ids.joinToString(",") { "?" }

    /**
     * These readers throw if the column is not in the result, so a query must select every column
     * its mapper reads.
     */
    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
    private fun Cursor.bool(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0
    /**
     * Keeps SQL NULL as null, where getString alone would also give null but int and long readers
     * would give 0.
     */
    private fun Cursor.text(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    /**
     * Turns NULL into "" for fields that hold non-null strings.
     */
    private fun Cursor.string(column: String): String = text(column) ?: ""

    /**
     * Used by messages, contacts, scheduled messages and starred rows; conversations, parts and
     * recipients always write their id.
     */
    private fun ContentValues.putId(id: Long) {
        // An auto-generated key of 0 means "not set yet": SQLite picks the id.
        if (id != 0L) put("id", id)
    }

    /**
     * Recipients and last message are stored as text and rebuilt by Converters; a NULL column is
     * passed to Converters as null.
     */
    private fun toConversation(c: Cursor) = Conversation().apply {
        id = c.long("id")
        recipients = Converters.toRecipients(c.text("recipients"))
        lastMessage = Converters.toMessage(c.text("lastMessage"))
        draft = c.string("draft")
        date = c.long("date")
        snippet = c.string("snippet")
        title = c.string("title")
        unread = c.bool("unread")
        notified = c.bool("notified")
        archived = c.bool("archived")
        pinned = c.bool("pinned")
        blocked = c.bool("blocked")
        blockReason = c.text("blockReason")
        messageCatType = c.int("messageCatType")
        otpCode = c.text("otpCode")
        simId = c.int("simId")
    }

    /**
     * Booleans are stored through ContentValues as 1 or 0, which bool reads back with != 0.
     */
    private fun values(c: Conversation) = ContentValues().apply {
        put("id", c.id)
        put("recipients", Converters.fromRecipients(c.recipients))
        put("lastMessage", Converters.fromMessage(c.lastMessage))
        put("draft", c.draft)
        put("date", c.date)
        put("snippet", c.snippet)
        put("title", c.title)
        put("unread", c.unread)
        put("notified", c.notified)
        put("archived", c.archived)
        put("pinned", c.pinned)
        put("blocked", c.blocked)
        put("blockReason", c.blockReason)
        put("messageCatType", c.messageCatType)
        put("otpCode", c.otpCode)
        put("simId", c.simId)
    }

    /**
     * Every column of the messages table is read, so a SELECT * query is needed here.
     */
    private fun toMessage(c: Cursor) = Message().apply {
        id = c.long("id")
        threadId = c.long("threadId")
        address = c.string("address")
        boxId = c.int("boxId")
        type = c.string("type")
        date = c.long("date")
        dateSent = c.long("dateSent")
        read = c.bool("read")
        seen = c.bool("seen")
        locked = c.bool("locked")
        subId = c.int("subId")
        starred = c.bool("starred")
        body = c.string("body")
        errorCode = c.int("errorCode")
        deliveryStatus = c.int("deliveryStatus")
        subject = c.string("subject")
        otpCode = c.text("otpCode")
        messageCatType = c.int("messageCatType")
        errorType = c.int("errorType")
        messageSize = c.int("messageSize")
        mmsStatus = c.int("mmsStatus")
        mmsMessageType = c.int("mmsMessageType")
        uri = c.string("uri")
        contentType = c.string("contentType")
        contentId = c.long("contentId")
    }

    /**
     * Mirrors toMessage column for column; a field left out here would read back as its column
     * default.
     */
    private fun values(m: Message) = ContentValues().apply {
        putId(m.id)
        put("threadId", m.threadId)
        put("address", m.address)
        put("boxId", m.boxId)
        put("type", m.type)
        put("date", m.date)
        put("dateSent", m.dateSent)
        put("read", m.read)
        put("seen", m.seen)
        put("locked", m.locked)
        put("subId", m.subId)
        put("starred", m.starred)
        put("body", m.body)
        put("errorCode", m.errorCode)
        put("deliveryStatus", m.deliveryStatus)
        put("subject", m.subject)
        put("otpCode", m.otpCode)
        put("messageCatType", m.messageCatType)
        put("errorType", m.errorType)
        put("messageSize", m.messageSize)
        put("mmsStatus", m.mmsStatus)
        put("mmsMessageType", m.mmsMessageType)
        put("uri", m.uri)
        put("contentType", m.contentType)
        put("contentId", m.contentId)
    }

    /**
     * Built positionally, so the argument order must follow MmsPart's constructor.
     */
    private fun toPart(c: Cursor) = MmsPart(
        c.long("id"), c.long("messageId"), c.string("type"), c.int("seq"),
        c.text("name"), c.text("text"), c.text("data")
    )

    /**
     * Written with the part's own id and its messageId link.
     */
    private fun values(p: MmsPart) = ContentValues().apply {
        put("id", p.id)
        put("messageId", p.messageId)
        put("type", p.type)
        put("seq", p.seq)
        put("name", p.name)
        put("text", p.text)
        put("data", p.data)
    }

    /**
     * The contact is held as serialized text inside the recipient row, not as a link to the
     * contacts table.
     */
    private fun toRecipient(c: Cursor) = Recipient().apply {
        id = c.long("id")
        address = c.string("address")
        contact = Converters.toContact(c.text("contact"))
        lastUpdate = c.long("lastUpdate")
    }

    /**
     * Converters.fromContact turns the contact into the text that toRecipient reads back.
     */
    private fun values(r: Recipient) = ContentValues().apply {
        put("id", r.id)
        put("address", r.address)
        put("contact", Converters.fromContact(r.contact))
        put("lastUpdate", r.lastUpdate)
    }

    /**
     * Phone numbers are stored as one text column and rebuilt as a list by Converters.
     */
    private fun toContact(c: Cursor) = Contact(
        id = c.long("id"),
        lookupKey = c.string("lookupKey"),
        numbers = Converters.toPhoneNumbers(c.text("numbers")),
        name = c.string("name"),
        photoUri = c.text("photoUri"),
        starred = c.bool("starred"),
        lastUpdate = c.long("lastUpdate")
    )

    /**
     * Omits id when it is 0 so insertContact can return a new key.
     */
    private fun values(k: Contact) = ContentValues().apply {
        putId(k.id)
        put("lookupKey", k.lookupKey)
        put("numbers", Converters.fromPhoneNumbers(k.numbers))
        put("name", k.name)
        put("photoUri", k.photoUri)
        put("starred", k.starred)
        put("lastUpdate", k.lastUpdate)
    }

    /**
     * The list fields are each stored as one text column and rebuilt by Converters.
     */
    private fun toScheduled(c: Cursor) = ScheduledMessage(
        id = c.long("id"),
        threadId = c.long("threadId"),
        recipientIds = Converters.toLongs(c.text("recipientIds")),
        addressesList = Converters.toStrings(c.text("addressesList")),
        attachmentList = Converters.toStrings(c.text("attachmentList")),
        isGroup = c.bool("isGroup"),
        text = c.string("text"),
        subId = c.int("subId"),
        timestamp = c.long("timestamp"),
        recipientsNames = Converters.toStrings(c.text("recipientsNames")),
        downloadId = c.long("downloadId")
    )

    /**
     * Mirrors toScheduled; the list fields go through the matching Converters.from functions.
     */
    private fun values(s: ScheduledMessage) = ContentValues().apply {
        putId(s.id)
        put("threadId", s.threadId)
        put("recipientIds", Converters.fromLongs(s.recipientIds))
        put("addressesList", Converters.fromStrings(s.addressesList))
        put("attachmentList", Converters.fromStrings(s.attachmentList))
        put("isGroup", s.isGroup)
        put("text", s.text)
        put("subId", s.subId)
        put("timestamp", s.timestamp)
        put("recipientsNames", Converters.fromStrings(s.recipientsNames))
        put("downloadId", s.downloadId)
    }

    /**
     * Parts are stored inside the starred row, so a starred copy needs no join with mms_parts.
     */
    private fun toStarred(c: Cursor) = Starred(
        id = c.long("id"),
        threadId = c.long("threadId"),
        messageId = c.long("messageId"),
        address = c.string("address"),
        recipientIds = Converters.toLongs(c.text("recipientIds")),
        date = c.long("date"),
        starredDate = c.long("starredDate"),
        type = c.string("type"),
        body = c.string("body"),
        subject = c.string("subject"),
        parts = Converters.toParts(c.text("parts"))
    )

    /**
     * Mirrors toStarred field for field.
     */
    private fun values(s: Starred) = ContentValues().apply {
        putId(s.id)
        put("threadId", s.threadId)
        put("messageId", s.messageId)
        put("address", s.address)
        put("recipientIds", Converters.fromLongs(s.recipientIds))
        put("date", s.date)
        put("starredDate", s.starredDate)
        put("type", s.type)
        put("body", s.body)
        put("subject", s.subject)
        put("parts", Converters.fromParts(s.parts))
    }

    /**
     * The table sets handed to live; each must name every table its query reads.
     */
    private companion object {
        val CONVERSATIONS = arrayOf("conversations")
        val MESSAGES = arrayOf("messages")
        val CONTACTS = arrayOf("contacts")
        val SCHEDULED = arrayOf("scheduled_messages")
        val STARRED = arrayOf("starred")
    }
}
