package sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel

import android.app.Activity
import android.content.Context
import android.provider.Telephony
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.actions.MessageSender
import app.compose.tasks.DeleteMessagesAndRefresh
import app.compose.tasks.MarkConversationRead
import app.compose.tasks.ResendMessage
import app.compose.tasks.SaveDraft
import app.compose.tasks.SendMessage
import app.compose.tasks.ScheduleMessage
import app.compose.tasks.UpdateStarred
import app.core.AppUtils
import app.repository.ConversationRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lp.ThreadRepository
import messages.MessagesRepository
import sms.app.messages.app.message.box.message.base_module.model.Attachment
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.base_module.model.Starred

/**
 * The conversation screen's work (ComposeActivity, and MessagesReplyActivity's quick reply): it
 * sends, schedules, saves drafts, stars, copies, resends and deletes messages of one thread. Each
 * action runs as one of the app/compose/tasks coroutine bodies on the background scope; results
 * come back on the main scope through the callbacks given.
 */
class ComposeMessageViewModel @Inject constructor(
    private val context: Context,
    private val conversationRepository: ConversationRepository,
    private val messageStore: MessagesRepository,
    private val messageRepository: MessageSender,
    private val threadRepository: ThreadRepository,
) : ViewModel() {

    /**
     * Sends [body] (and [attachments]) to [addresses] in thread [threadId] (0: a new thread).
     * [callback] gets "Message Sent Successfully" and the thread id the message went to, on the
     * main scope. [delay] in seconds; 0 applies the user's "sendDelay" setting.
     *
     * Runs tasks/SendMessage on the background scope; its completion (MessageSentCallback, the
     * CallbackAdapter kind 15 body) launches NotifyMessageSent on the main scope.
     */
    fun sendMessage(
        subId: Int,
        threadId: Long,
        addresses: List<String>,
        body: String,
        attachments: List<Attachment> = emptyList(),
        delay: Int = 0,
        originator: String = "compose",
        callback: (String, Long) -> Unit,
    ) {
        AppUtils.getBackgroundScope().launch(block = SendMessage(this, subId, threadId, addresses, body, attachments, delay, originator, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Deletes the selected [messages] (their provider [ids]) of [threadId]; [callback] gets them back. */
    fun deleteMessages(ids: ArrayList<Long>, threadId: Long, messages: ArrayList<Message>, callback: (ArrayList<Message>) -> Unit) {
        AppUtils.getBackgroundScope().launch(block = DeleteMessagesAndRefresh(this, threadId, messages, ids, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The thread's draft text, or null (blocking read). */
    fun getDraft(threadId: Long): String? = messageStore.getDraft(threadId)

    fun saveDraft(threadId: Long, text: String) {
        AppUtils.getBackgroundScope().launch(block = SaveDraft(threadId, text, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The thread's messages whose text contains [query] (case-insensitive), oldest first. */
    fun loadMessages(threadId: Long, query: String): ArrayList<Message> {
        if (query.isBlank()) return ArrayList()
        return ArrayList(messageStore.getThreadMessages(threadId).filter { it.getText().contains(query, ignoreCase = true) })
    }

    /** The address to call or reply to: the thread's last message's, else its first recipient's. */
    fun getRecipientAddress(threadId: Long): String? =
        conversationRepository.getLastMessage(threadId)?.address?.takeIf { it.isNotEmpty() }
            ?: conversationRepository.getConversation(threadId)?.recipients?.firstOrNull()?.address

    fun getConversationMessages(threadId: Long): List<Message> = messageStore.getThreadMessages(threadId)

    fun observeConversationMessages(threadId: Long): LiveData<List<Message>> = messageStore.observeThreadMessages(threadId)

    /** [callback] gets "Schedule Message Sent Successfully" once the message is stored and its alarm set. */
    fun scheduleMessage(message: ScheduledMessage, callback: (String) -> Unit) {
        AppUtils.getBackgroundScope().launch(block = ScheduleMessage(this, message, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Stars the message [starred] copies, or unstars it when it is starred already. */
    fun updateStarred(starred: Starred) {
        AppUtils.getBackgroundScope().launch(block = UpdateStarred(this, starred, null) as suspend CoroutineScope.() -> Unit)
    }

    fun markConversationRead(id: Long, read: Boolean, seen: Boolean, activity: Activity) {
        AppUtils.getBackgroundScope().launch(block = MarkConversationRead(this, id, read, seen, activity, null) as suspend CoroutineScope.() -> Unit)
    }

    fun resendMessage(id: Long, threadId: Long, message: Message) {
        AppUtils.getBackgroundScope().launch(block = ResendMessage(this, id, threadId, message, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sends failed [messages] (stored ids [ids]) of [threadId] again, each from the outbox with its
     * own SIM; [callback] runs when all are handed to SmsManager.
     */
    fun resendMessages(ids: List<Long>, threadId: Long, messages: List<Message>, callback: () -> Unit) {
        ids.forEach { messageStore.markPending(it) }
        messages.forEach { message ->
            // The caller stores these objects again afterwards (tasks/ResendMessage), so they carry the outbox state too.
            message.boxId = if (message.isMms()) Telephony.Mms.MESSAGE_BOX_OUTBOX else Telephony.Sms.MESSAGE_TYPE_OUTBOX
            if (message.isMms()) messageRepository.sendMms(message) else messageRepository.sendSms(message, message.subId, "compose")
        }
        callback()
    }

    companion object {
        @JvmStatic
        fun getContext(viewModel: ComposeMessageViewModel): Context = viewModel.context

        @JvmStatic
        fun getMessageStore(viewModel: ComposeMessageViewModel): MessagesRepository = viewModel.messageStore

        @JvmStatic
        fun getConversationRepository(viewModel: ComposeMessageViewModel): ConversationRepository = viewModel.conversationRepository

        @JvmStatic
        fun getThreadRepository(viewModel: ComposeMessageViewModel): ThreadRepository = viewModel.threadRepository

        @JvmStatic
        fun getMessageRepository(viewModel: ComposeMessageViewModel): MessageSender = viewModel.messageRepository
    }
}
