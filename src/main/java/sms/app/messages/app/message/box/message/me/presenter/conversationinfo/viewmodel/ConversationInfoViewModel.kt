package sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel

import android.content.ContentUris
import android.content.Context
import android.provider.Telephony

import androidx.lifecycle.ViewModel

import android.app.Activity
import app.search.composeIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.model.ConversationInfoItem

import app.repository.ConversationRepository as ConversationInfoRepository

import java.util.ArrayList


import sms.app.messages.app.message.box.message.base_module.model.Recipient

class ConversationInfoViewModel(private val context: Context
    , val conversationInfoRepository: ConversationInfoRepository)
    : ViewModel(){

    /**
     * Removes conversations, then messages, then each thread by id (in the phone's store too, as
     * Home's delete does), in that order. An empty list makes only the two bulk calls.
     */
    private fun deleteConversations(threadIds: List<Long>) {
        conversationInfoRepository.removeConversations(threadIds)
        conversationInfoRepository.removeMessages(threadIds)
        for (threadId in threadIds) {
            runCatching { context.contentResolver.delete(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId), null, null) }
            conversationInfoRepository.removeThread(threadId)
        }
    }

    fun getRecipientsByThreadId(threadId: Long): ArrayList<Recipient>? {
        // Wraps the single id in a list. The result may be null.
        return conversationInfoRepository.getRecipients(listOf(threadId))
    }

    fun setArchived(threadIds: List<Long>, archive: Boolean) {
        conversationInfoRepository.setArchived(threadIds, archive)
    }

    fun applySelection(selectedIdList : List<Long>, isArchive: Boolean) {
        // Runs on the caller's (background) thread, so the refetch that follows sees the change.
        run {
            // true blocks the selection and false unblocks it, as the follow-up events tell.
            if (isArchive) {
                conversationInfoRepository.markBlocked(selectedIdList, true)
            } else {
                conversationInfoRepository.markBlocked(selectedIdList, false)
            }
        }
    }

    /** Deletes this conversation with its messages (the settings row's delete). */
    fun deleteConversation(threadId: Long) {
        deleteConversations(listOf(threadId))
    }

    /** Stores a new name (title) for the conversation; false when it is not stored. */
    fun renameConversation(threadId: Long, name: String): Boolean {
        val conversation = conversationInfoRepository.getConversation(threadId) ?: return false
        conversation.title = name
        conversationInfoRepository.updateConversation(conversation)
        return true
    }

    /** The recipients' addresses as last loaded by getRecipients (the block dialog reads them on the main thread). */
    private var addresses: List<String> = emptyList()

    /** The addresses of the thread's recipients. */
    fun getAddresses(threadId: Long): List<String> = addresses

    /**
     * The rows of the info screen: one per recipient, the settings row (name, recipients, archived,
     * blocked), then one per image or video part of the thread. An empty recipients list means the
     * thread's own recipients; a given list (RecipientsEvent) replaces them.
     */
    suspend fun getRecipients(threadId: Long, recipients: List<Recipient>): List<ConversationInfoItem> =
        withContext(Dispatchers.IO) {
            val conversation = conversationInfoRepository.getConversation(threadId)
            val members = ArrayList(recipients.ifEmpty { conversation?.recipients.orEmpty() })
            addresses = members.map { it.address }
            val items = ArrayList<ConversationInfoItem>()
            members.forEach { items.add(ConversationInfoItem.ConversationInfoRecipient(it)) }
            if (conversation != null) {
                items.add(
                    ConversationInfoItem.ConversationInfoSettings(
                        conversation.title.orEmpty(), members, conversation.archived, conversation.blocked
                    )
                )
                conversationInfoRepository.getMediaParts(threadId)
                    .forEach { items.add(ConversationInfoItem.ConversationInfoMedia(it)) }
            }
            items
        }

    /** The thread whose only recipient is this address, or 0 when there is none yet. */
    suspend fun getThreadId(address: String): Long = withContext(Dispatchers.IO) {
        conversationInfoRepository.getThreadId(address)
    }

    /**
     * Opens the conversation with this recipient: its thread when it has one, else a new
     * conversation to the address. The info screen closes.
     */
    fun openConversation(activity: Activity, threadId: Long, recipient: Recipient?, address: String) {
        val chips = HashMap<String, String>()
        if (threadId == 0L) chips[address] = recipient?.displayName ?: address
        activity.startActivity(composeIntent(activity, threadId = threadId, selectedChips = chips))
        activity.finish()
    }
}

