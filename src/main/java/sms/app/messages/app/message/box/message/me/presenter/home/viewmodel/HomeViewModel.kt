package sms.app.messages.app.message.box.message.me.presenter.home.viewmodel

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppUtils
import app.repository.ConversationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lp.ThreadRepository
import messages.MessagesRepository
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/**
 * The home screen's view model (one instance for the app, from the DI graph). It carries the
 * conversation-level actions of the list (read state, delete, archive, block, pin) to the system
 * provider and the app's store, relays swipes from the list's swipe helper to the screen, and
 * keeps the drawer's two numbers: unread conversations (badge) and archived conversations
 * (counter). The getters are written out because Java and Kotlin callers call them by name.
 */
class HomeViewModel(
    private val conversationRepository: ConversationRepository,
    private val messagesRepository: MessagesRepository,
    private val threadRepository: ThreadRepository?,
) : ViewModel() {

    private val unreadCount = MutableLiveData<Int>()
    private val archivedCount = MutableLiveData<Int>()
    private val swipeAction = MutableLiveData<Pair<Long?, Int>>(Pair(null, 0))

    fun getConversationRepository(): ConversationRepository = conversationRepository

    fun getRepository(): ConversationRepository = conversationRepository

    /** Scheduled messages (the legacy restore puts its scheduled rows back through this). */
    fun getScheduledRepository(): ThreadRepository? = threadRepository

    /** Messages and their starred copies. */
    fun getStarredRepository(): MessagesRepository = messagesRepository

    fun getConversation(threadId: Long): Conversation? = conversationRepository.getConversation(threadId)

    /** Drawer badge: the number of unread conversations outside the archive. */
    fun getConversations(): LiveData<Int> = unreadCount

    /** Drawer counter: the number of archived conversations. */
    fun getCount(): LiveData<Int> = archivedCount

    /** The last swipe on the list: (conversation id, direction), or (null, 0) once handled. */
    fun getSwipeAction(): LiveData<Pair<Long?, Int>> = swipeAction

    fun setSwipeAction(action: Pair<Long?, Int>) {
        swipeAction.value = action
    }

    /** Recounts the drawer's numbers from the store. */
    fun refreshCounts(): Job = AppUtils.getBackgroundScope().launch { recount() }

    private fun recount() {
        val conversations = conversationRepository.getConversations().filter { !it.blocked }
        unreadCount.postValue(conversations.count { it.unread && !it.archived })
        archivedCount.postValue(conversations.count { it.archived })
    }

    /**
     * Marks the conversations read or unread in the system provider (every message of the thread
     * for read; the newest one for unread, as the system apps do) and in the store, then calls
     * [callback] on the main thread.
     */
    fun setReadState(context: Context, conversations: ArrayList<Conversation>, read: Boolean, callback: Function0<*>?): Job {
        val ids = conversations.map { it.id }
        return AppUtils.getBackgroundScope().launch {
            val resolver = context.contentResolver
            ids.forEach { threadId ->
                val uri = ContentUris.withAppendedId(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, threadId)
                runCatching {
                    if (read) {
                        resolver.update(uri, ContentValues().apply { put("read", 1); put("seen", 1) }, "read = 0", null)
                    } else {
                        val last = conversationRepository.getLastMessage(threadId)
                        if (last != null) {
                            val table = if (last.isMms()) Telephony.Mms.CONTENT_URI else Telephony.Sms.CONTENT_URI
                            resolver.update(ContentUris.withAppendedId(table, last.contentId), ContentValues().apply { put("read", 0) }, null, null)
                        }
                    }
                }.onFailure { Log.w("MessageAppLog", it) }
                conversationRepository.setThreadRead(threadId, read)
                if (read) conversationRepository.updateReadState(threadId, true, true)
            }
            recount()
            AppUtils.getMainScope().launch { callback?.invoke() }
        }
    }

    /**
     * Deletes the conversations: their threads in the system provider, then their messages and
     * rows in the store; [onDone] runs on the main thread afterwards.
     */
    fun deleteConversations(context: Context, conversations: ArrayList<Conversation>, onDone: Function0<*>?): Job {
        val ids = conversations.map { it.id }
        return AppUtils.getBackgroundScope().launch {
            ids.forEach { threadId ->
                runCatching {
                    context.contentResolver.delete(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId), null, null)
                }.onFailure { Log.w("MessageAppLog", it) }
            }
            conversationRepository.removeMessages(ids)
            conversationRepository.deleteConversations(ids)
            recount()
            AppUtils.getMainScope().launch { onDone?.invoke() }
        }
    }

    fun markArchived(threadIds: List<Long>, archived: Boolean): Job = AppUtils.getBackgroundScope().launch {
        conversationRepository.markArchived(threadIds, archived)
        recount()
    }

    fun markBlocked(threadIds: List<Long>, blocked: Boolean): Job = AppUtils.getBackgroundScope().launch {
        conversationRepository.markBlocked(threadIds, blocked)
        recount()
    }

    fun markPinned(threadIds: List<Long>, pinned: Boolean): Job = AppUtils.getBackgroundScope().launch {
        conversationRepository.markPinned(threadIds, pinned)
    }

    /** Every stored conversation (pinned first, newest first), off the main thread. */
    fun loadConversations(callback: (ArrayList<Conversation>) -> Unit): Job = AppUtils.getBackgroundScope().launch {
        val conversations = conversationRepository.getConversations()
        recount()
        AppUtils.getMainScope().launch { callback(conversations) }
    }
}
