/*
 * Declares the Room queries over the app's tables, and Room generates their implementation. Calls
 * that return plain values run on the calling thread. LiveData queries run again whenever their
 * table changes and deliver the new result to observers on the main thread. Every insert uses
 * REPLACE: a row whose primary key already exists is deleted and the new one is put in its place.
 * Bulk updates and deletes take id lists through IN.
 */
package uo

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.base_module.model.Starred

/**
 * The app's own store (SmsDatabase "MessageAppDb"): conversations, messages and their MMS parts,
 * recipients, contacts, scheduled and starred messages. The repositories wrap it.
 */
@Dao
interface SmsDao {

    // Conversations

    @Query("SELECT * FROM conversations ORDER BY pinned DESC, date DESC")
    fun getConversations(): List<Conversation>

    /**
     * Null when no conversation has this id.
     */
    @Query("SELECT * FROM conversations WHERE id = :threadId")
    fun getConversation(threadId: Long): Conversation?

    @Query("SELECT * FROM conversations WHERE id = :threadId")
    fun observeConversation(threadId: Long): LiveData<Conversation?>

    /**
     * Newest first. Emits again on any change to the conversations table, not only to blocked
     * rows.
     */
    @Query("SELECT * FROM conversations WHERE blocked = 1 ORDER BY date DESC")
    fun getBlockedConversations(): LiveData<List<Conversation>>

    @Query("SELECT blocked FROM conversations WHERE id = :threadId")
    fun isBlocked(threadId: Long): Boolean

    /**
     * Overwrites an existing thread with every field of the argument, including pinned, archived
     * and blocked.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversation(conversation: Conversation)

    /**
     * Matches by primary key and changes nothing when no row has it.
     */
    @Update
    fun updateConversation(conversation: Conversation)

    /**
     * Removes conversation rows only; the messages of those threads are deleted through
     * deleteThreadMessages.
     */
    @Query("DELETE FROM conversations WHERE id IN (:threadIds)")
    fun deleteConversations(threadIds: List<Long>)

    /**
     * One statement covers all ids, and ids with no row are skipped.
     */
    @Query("UPDATE conversations SET pinned = :pinned WHERE id IN (:threadIds)")
    fun setPinned(threadIds: List<Long>, pinned: Boolean)

    @Query("UPDATE conversations SET archived = :archived WHERE id IN (:threadIds)")
    fun setArchived(threadIds: List<Long>, archived: Boolean)

    @Query("UPDATE conversations SET blocked = :blocked WHERE id IN (:threadIds)")
    fun setBlocked(threadIds: List<Long>, blocked: Boolean)

    @Query("UPDATE conversations SET unread = :unread WHERE id = :threadId")
    fun setUnread(threadId: Long, unread: Boolean)

    @Query("UPDATE conversations SET draft = :draft WHERE id = :threadId")
    fun setDraft(threadId: Long, draft: String)

    @Query("UPDATE conversations SET notified = :notified WHERE id = :threadId")
    fun setNotified(threadId: Long, notified: Boolean)

    // Messages

    @Query("SELECT * FROM messages ORDER BY date DESC")
    fun getAll(): List<Message>

    /** One page of PAGE_SIZE messages, newest first; page 0 is the newest. */
    @Query("SELECT * FROM messages ORDER BY date DESC LIMIT $PAGE_SIZE OFFSET :page * $PAGE_SIZE")
    fun getPage(page: Int): List<Message>

    /**
     * SQLite's LIKE ignores ASCII case, and the query may match anywhere in the body, so "hi"
     * finds "Oh, Hi there".
     */
    @Query("SELECT * FROM messages WHERE body LIKE '%' || :query || '%' ORDER BY date DESC")
    fun search(query: String): List<Message>

    @Query("SELECT * FROM messages WHERE id = :id")
    fun getMessage(id: Long): Message?

    @Query("SELECT * FROM messages WHERE threadId = :threadId ORDER BY date ASC")
    fun getMessages(threadId: Long): List<Message>

    /**
     * Oldest first, in thread order. Emits again on any change to the messages table.
     */
    @Query("SELECT * FROM messages WHERE threadId = :threadId ORDER BY date ASC")
    fun observeMessages(threadId: Long): LiveData<List<Message>>

    /**
     * The newest message of the thread, or null for a thread with no messages.
     */
    @Query("SELECT * FROM messages WHERE threadId = :threadId ORDER BY date DESC LIMIT 1")
    fun getLastMessage(threadId: Long): Message?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: Message): Long

    /**
     * The whole list is inserted in one transaction, each row with REPLACE.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<Message>)

    /**
     * Changes every message of the thread, not a single message.
     */
    @Query("UPDATE messages SET read = :read, seen = :seen WHERE threadId = :threadId")
    fun setMessagesRead(threadId: Long, read: Boolean, seen: Boolean)

    @Query("UPDATE messages SET boxId = :boxId WHERE id = :id")
    fun setBox(id: Long, boxId: Int)

    @Query("DELETE FROM messages WHERE id IN (:ids)")
    fun deleteMessages(ids: List<Long>)

    @Query("DELETE FROM messages WHERE contentId IN (:contentIds)")
    fun deleteMessagesByContentId(contentIds: List<Long>)

    @Query("UPDATE messages SET starred = :starred WHERE id = :id")
    fun setStarred(id: Long, starred: Boolean)

    @Query("DELETE FROM messages WHERE threadId IN (:threadIds)")
    fun deleteThreadMessages(threadIds: List<Long>)

    // MMS parts

    @Query("SELECT * FROM mms_parts WHERE id = :id")
    fun getPart(id: Long): MmsPart?

    @Query("SELECT * FROM mms_parts WHERE messageId = :messageId ORDER BY seq")
    fun getParts(messageId: Long): List<MmsPart>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPart(part: MmsPart)

    // Recipients

    @Query("SELECT * FROM recipients")
    fun getRecipients(): List<Recipient>

    /**
     * Ids with no row are missing from the result, so the list can be shorter than ids.
     */
    @Query("SELECT * FROM recipients WHERE id IN (:ids)")
    fun getRecipients(ids: List<Long>): List<Recipient>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecipients(recipients: List<Recipient>)

    // Contacts

    @Query("SELECT * FROM contacts ORDER BY name")
    fun getContacts(): LiveData<List<Contact>>

    @Query("SELECT * FROM contacts ORDER BY name")
    fun getContactList(): List<Contact>

    /**
     * Returns the row id of the inserted contact.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContact(contact: Contact): Long

    @Query("DELETE FROM contacts WHERE id = :id")
    fun deleteContact(id: Long)

    // Scheduled messages

    @Query("SELECT * FROM scheduled_messages ORDER BY timestamp")
    fun getScheduledMessages(): LiveData<List<ScheduledMessage>>

    @Query("SELECT * FROM scheduled_messages WHERE id = :id")
    fun getScheduledMessage(id: Long): ScheduledMessage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScheduledMessage(message: ScheduledMessage): Long

    @Query("DELETE FROM scheduled_messages WHERE id = :id")
    fun deleteScheduledMessage(id: Long)

    // Starred messages

    @Query("SELECT * FROM starred WHERE messageId IN (:messageIds)")
    fun getSmsByIds(messageIds: List<Long>): List<Starred>

    /**
     * Most recently starred first.
     */
    @Query("SELECT * FROM starred ORDER BY starredDate DESC")
    fun getSmsFlow(): LiveData<List<Starred>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStarred(starred: Starred): Long

    /**
     * Matches messageId, not the starred row's own id.
     */
    @Query("DELETE FROM starred WHERE messageId = :messageId")
    fun removeStarred(messageId: Long)

    companion object {
        // Rows per page for getPage. Page 2 skips 100 messages and returns the 101st to the 150th
        // newest.
        const val PAGE_SIZE = 50
    }
}
