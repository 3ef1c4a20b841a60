/*
 * Shows a compact popup window for replying to one message thread, choosing a SIM, and acting on
 * the thread from a toolbar menu. onCreate reads the thread id from the intent and calls
 * loadMessages, which launches a load coroutine and pushes whatever messagesList holds into the
 * adapter, if one is set. The companion's static accessors let code outside the class read and set
 * private fields such as the adapter, conversation and title. The options menu deletes, marks
 * read, calls, opens the full thread, or swaps between the unread and full message views. Sending
 * goes through sendQuickReply, which checks permissions, hands the text to the view model and
 * closes the window.
 */
package sms.app.messages.app.message.box.message.me.presenter.messagereply

import android.content.ContentUris
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.provider.Telephony
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import recycler.ScrollToBottomObserver as d_2
import callbacks.MessageObserverCallback
import app.core.SubscriptionInfoLoader
import app.core.appScope
import app.core.logEventWithPrefix
import messages.MessagesRepository
import databinding.ActivityMessagesReplyBinding
import app.device.DateFormatter
import device.formatForDisplay
import app.device.openComposeScreen
import app.device.requestPhoneStatePermission
import app.device.requestSmsPermissions
import androidx.appcompat.app.AlertDialog as AlertDialogWrapper
import events.AppEvent
import events.RefreshEvent as RefreshMessagesEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.repository.ConversationRepository as MainTaskLauncher
import messagelist.ContactsRepository
import messagelist.MessageListAdapter
import messagereply.LoadRecipientCoroutine as DialNumberCoroutine
import messagereply.FunctionObserver
import messagereply.InjectingReplyActivity
import messagereply.LoadConversationCoroutine
import messagereply.LoadRecipientCoroutine
import messagereply.MarkReadCoroutine
import messagereply.MessageSentCallback
import messagereply.SaveMessagesCoroutine
import app.ads.ConversationActions
import no.PermissionManager
import np.PhoneNumberUtils2
import prefs.AppPreference
import recycler.AdapterScrollObserver
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel
import utils.setViewVisibility

/**
 * Implements ContactsRepository only through onMessagesSelected, which this screen leaves empty.
 */
class MessagesReplyActivity : InjectingReplyActivity(), ContactsRepository {

    private lateinit var binding: ActivityMessagesReplyBinding

    val composeViewModel by viewModels<ComposeMessageViewModel>()
    private var conversationData: Conversation? = null

    /**
     * Starts at 1 and keeps that value when there are no active subscriptions, because nothing in
     * onCreate overwrites it then.
     */
    private var subId = 1
    /**
     * Thread of the conversation, taken from the launching intent; it is 0 if the extra is
     * missing. It also serves as the notification id cancelled on delete.
     */
    private var threadId: Long = 0
    private var convTitle: String? = null
    /**
     * True after the expand action, which observes every message instead of the default set;
     * updateOverflowMenu reads it to pick which of expand or collapse to show.
     */
    private var expanded: Boolean = false

    private var messagesList = arrayListOf<Message>()
    private var messagesAdapter: MessageListAdapter? = null

    /**
     * Read only by observeAdapterOnce, and -1 there means the bottom-scroll observer is added; it
     * starts at -1.
     */
    private var scrollToPosition: Int = -1
    /**
     * The adapter that already has observers attached; an identity check against it stops
     * duplicate registrations.
     */
    private var observedAdapter: MessageListAdapter? = null

    @Inject
    lateinit var mainTaskLauncher: MainTaskLauncher

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var alertDialogWrapper: AlertDialogWrapper

    @Inject
    lateinit var notificationHelper: MessagesRepository

    @Inject
    lateinit var mediaHelper: DateFormatter

    @Inject
    lateinit var recipientLookup: PhoneNumberUtils2

    @Inject
    lateinit var subscriptionManagerCompat: SubscriptionInfoLoader

    @Inject
    lateinit var conversationActions: ConversationActions

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window would already be built.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setupWindow()
        // Tapping outside the popup closes it unless the user turned the preference off; the
        // default is to close.
        setFinishOnTouchOutside(AppPreference.getBoolean("notification_quick_reply_dismiss", true))

        binding = ActivityMessagesReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setBackgroundDrawable(null)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Full width but only as tall as the content, so the reply box sits as a strip rather than
        // filling the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        intent?.let {
            threadId = it.getLongExtra("threadId", 0)
            loadMessages()
        }

        with(binding) {
            val subs = subscriptionManagerCompat.activeSubscriptions
            // With two or more SIMs the picker button is shown and the first subscription is
            // preselected.
            if (subs.size > 1) {
                flSim.setViewVisibility(true, View.GONE)
                var currentIndex = 0
                simIndex.text = "1"
                subId = subs[currentIndex].subscriptionId
                // Each pass overwrites the content description and the click listener, so the last
                // subscription's name remains as the description and only one listener stays
                // attached; that listener shares currentIndex with the others.
                subs.forEach {
                    sim.contentDescription = getString(
                        R.string.compose_sim_cd,
                        it.displayName.toString().formatForDisplay()
                    )
                    // Switches to the next SIM card on each tap
                    flSim.setOnClickListener { _ ->
                        currentIndex = (currentIndex + 1) % subs.size
                        val selectedSub = subs[currentIndex]
                        subId = selectedSub.subscriptionId
                        simIndex.text = (selectedSub.simSlotIndex + 1).toString()
                    }
                }
            } else {
                // With one SIM, subId becomes its id and the picker stays hidden; with none, the
                // loop body never runs.
                subs.forEach {
                    sim.contentDescription = getString(
                        R.string.compose_sim_cd,
                        it.displayName.toString().formatForDisplay()
                    )
                    subId = it.subscriptionId
                }
                flSim.setViewVisibility(false, View.GONE)
            }

            send.isEnabled =
                message.text?.isNotEmpty() == true
            // Half alpha, 128 of 255, dims the send icon while the box is empty; the text listener
            // below keeps enablement and alpha in step with each edit.
            send.imageAlpha =
                if (message.text?.isEmpty()!!) 128 else 255
            message.addTextChangedListener {
                send.isEnabled =
                    message.text?.isNotEmpty() == true
                send.imageAlpha =
                    if (message.text?.isNotEmpty() != true) 128 else 255
            }
            send.setOnClickListener { sendQuickReply(this@MessagesReplyActivity) }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reply, menu)
        updateOverflowMenu()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.call -> {
                logEventWithPrefix("top_menu_call", "click", "quick_reply", true)
                // Runs on the app-wide scope, not the activity's, so the job is not cancelled when
                // this window finishes.
                appScope().launch(block = DialNumberCoroutine(this, null))
            }
            R.id.view -> {
                logEventWithPrefix("top_menu_op_conv", "click", "quick_reply", true)
                openComposeScreen(threadId)
                finish()
            }
            R.id.read -> {
                logEventWithPrefix("top_menu_read", "click", "quick_reply", true)
                appScope().launch(block = MarkReadCoroutine(this, null))
            }
            R.id.delete -> {
                logEventWithPrefix("top_menu_delete", "click", "quick_reply", true)
                // Falls back to conversation id 0 when nothing is loaded; each message's contentId
                // is its SMS row id.
                val ids = composeViewModel.getConversationMessages(
                    conversationData?.id ?: 0L
                )
                    .map { it.contentId }

                ids.forEach {
                    // Removes each SMS row by appending its id to the SMS provider URI.
                    contentResolver.delete(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, it), null, null)
                }

                appScope().launch(block = SaveMessagesCoroutine(ArrayList(ids), this, null))

                val notificationManager = NotificationManagerCompat.from(this)
                // The thread id is truncated to Int to match the id of the thread's notification.
                notificationManager.cancel(threadId.toInt())

                finish()
            }

            R.id.expand -> {
                logEventWithPrefix("top_menu_expand", "click", "quick_reply", true)
                // The same observe call as showMessages, but with callback code 14 instead of 13
                // and keyed by the loaded conversation's id rather than threadId.
                composeViewModel.observeConversationMessages(
                    conversationData?.id ?: 0L
                )
                    .observe(this, FunctionObserver(MessageObserverCallback(this, 14)))
                expanded = true
                updateOverflowMenu()
            }

            R.id.collapse -> {
                logEventWithPrefix("top_menu_collapse", "click", "quick_reply", true)
                // Collapse reloads the default view through the coroutine rather than removing the
                // expanded observer.
                loadMessages()
                expanded = false
                updateOverflowMenu()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleEvents(event: AppEvent) {
        if (event is RefreshMessagesEvent) {
            loadMessages()
        }
    }

    fun loadMessages() {
        // The coroutine runs asynchronously, so the three lines after it act on the adapter and
        // list as they are now. They do nothing while the adapter is still null.
        appScope().launch(block = LoadConversationCoroutine(this, null))
        messagesAdapter?.submitList(messagesList)
        observeAdapterOnce()
        messagesAdapter?.notifyDataSetChanged()
    }

    fun updateOverflowMenu() {
        with(binding.toolbar.toolbar) {
            menu.findItem(R.id.expand)?.isVisible = !expanded
            menu.findItem(R.id.collapse)?.isVisible = expanded
            // SRC_ATOP keeps the icon's shape and paints its pixels black, so the overflow dots
            // follow the fixed toolbar color.
            val colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(this@MessagesReplyActivity, R.color.black_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            overflowIcon?.colorFilter = colorFilter
        }
    }

    /** Attaches the list observers to the current adapter, once per adapter. */
    private fun observeAdapterOnce() {
        // Without an adapter nothing is attached; the next call after one is set retries.
        val adapter = messagesAdapter ?: return
        if (observedAdapter === adapter) return
        observedAdapter = adapter
        adapter.registerAdapterDataObserver(AdapterScrollObserver(adapter, binding.messages))
        // Passes the field value, so with the initial -1 the auto-scroll observer is also added,
        // once per adapter.
        scrollToPositionIfNeeded(scrollToPosition)
    }

    /**
     * The parameter shadows the field of the same name; only the value passed in is checked.
     */
    fun scrollToPositionIfNeeded(scrollToPosition: Int) {
        if (scrollToPosition == -1) {
            messagesAdapter?.registerAdapterDataObserver(
                d_2(
                    this@MessagesReplyActivity,
                    2
                )
            )
        }
    }

    /** The popup's window: the input stays above the keyboard. */
    private fun setupWindow() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun isExpanded() = expanded

    /**
     * Called by InitUiCoroutine once the adapter is built: attaches the list observers and starts
     * observing the thread's messages (unread ones, or all of them once expanded).
     */
    fun showMessages() {
        observeAdapterOnce()
        // Observes by threadId with callback code 13; the expand action uses code 14.
        composeViewModel.observeConversationMessages(threadId)
            .observe(this, FunctionObserver(MessageObserverCallback(this, 13)))
    }

    /** Shows [messages] in the list. */
    fun showMessageList(messages: List<Message>) {
        // Two copies are made, so the adapter never holds the same list object as messagesList and
        // later changes to one do not reach the other.
        messagesList = ArrayList(messages)
        messagesAdapter?.submitList(ArrayList(messagesList))
    }

    companion object {
        /**
         * Not read by any code in this class.
         */
        const val REQUEST_CODE_NONE = 0

        /** Advances the SIM picker to the next active subscription (the reply screen's SIM button). */
        @JvmStatic
        fun cycleSimSlot(index: kotlin.jvm.internal.Ref.IntRef, subs: List<*>, activity: MessagesReplyActivity, binding: ActivityMessagesReplyBinding) {
            // Returns early on an empty list, which also avoids a modulo by zero. Example: index 1
            // with 2 entries wraps to 0.
            if (subs.isEmpty()) return
            index.element = (index.element + 1) % subs.size
            // The cast fails with an exception if the list holds anything but
            // SubscriptionInfoCompat.
            val selected = subs[index.element] as sms.app.messages.app.message.box.message.base_module.model.SubscriptionInfoCompat
            activity.subId = selected.subscriptionId
            binding.simIndex.text = (selected.simSlotIndex + 1).toString()
        }

        @JvmStatic
        fun initToolbarTitle(activity: MessagesReplyActivity) {
            val toolbarBinding = activity.binding.toolbar
            // The default title is hidden so the custom title view can show convTitle in black;
            // the title is null until setConvTitle runs.
            activity.setSupportActionBar(toolbarBinding.toolbar)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
            activity.setActionBarEnabled(false)
            toolbarBinding.toolbarTitle.text = activity.convTitle
            toolbarBinding.toolbarTitle.setTextColor(ContextCompat.getColor(activity, R.color.black_color))
        }

        /**
         * Picks the destination address. One recipient gives that recipient's address. Zero
         * recipients falls back to the last message's address, if it has one. Two or more
         * recipients give all their addresses. No conversation loaded (size is null) gives an
         * empty list.
         */
        private fun sendQuickReply(activity: MessagesReplyActivity) {
            logEventWithPrefix("send_msg_btn", "click", "quick_reply", true)
            val conversationData = activity.conversationData
            val addresses = conversationData?.recipients
            val addr = when (addresses?.size) {
                1 -> addresses!!.map { it.address }
                // The non-null assertion holds here, since a size of 0 means conversationData was
                // not null.
                0 -> listOfNotNull(conversationData!!.lastMessage?.address)
                null -> emptyList()
                else -> addresses!!.map { it.address }
            }
            // Only one missing permission is requested per tap, SMS first and then phone state.
            // The window stays open so the user can tap send again after granting it.
            if (!activity.permissionManager.hasSmsPermissions()) {
                activity.requestSmsPermissions()
            } else if (!activity.permissionManager.hasPhoneStatePermission()) {
                activity.requestPhoneStatePermission()
            } else {
                // A message is sent for a single recipient, or whenever at least one address was
                // found. If no address was found nothing is sent, but the activity still finishes.
                if (activity.conversationData?.recipients?.size == 1) {
                    // The text is read from the box at send time. Callback code 0 marks the
                    // single-recipient path and 1 the other path.
                    activity.composeViewModel.sendMessage(
                        activity.subId,
                        activity.threadId,
                        addr,
                        activity.binding.message.text.toString(),
                        originator = "quick_reply",
                        callback = MessageSentCallback(activity, 0)
                    )
                } else if (addr.isNotEmpty()) {
                    activity.composeViewModel.sendMessage(
                        activity.subId,
                        activity.threadId,
                        addr,
                        activity.binding.message.text.toString(),
                        originator = "quick_reply",
                        callback = MessageSentCallback(activity, 1)
                    )
                }
                // Finishes in every branch that passed both permission checks, whether or not
                // anything was sent.
                activity.finish()
            }
        }

        @JvmStatic
        fun getBinding(activity: MessagesReplyActivity) = activity.binding

        @JvmStatic
        fun setMessagesAdapter(activity: MessagesReplyActivity, adapter: MessageListAdapter?) {
            // Setting a different adapter lets observeAdapterOnce attach observers to it on its
            // next call.
            activity.messagesAdapter = adapter
        }

        @JvmStatic
        fun getMessagesAdapter(activity: MessagesReplyActivity) = activity.messagesAdapter

        @JvmStatic
        fun getMessagesList(activity: MessagesReplyActivity) = activity.messagesList

        @JvmStatic
        fun getConversationData(activity: MessagesReplyActivity) = activity.conversationData

        @JvmStatic
        fun getThreadId(activity: MessagesReplyActivity) = activity.threadId

        @JvmStatic
        fun getScrollToPosition(activity: MessagesReplyActivity) = activity.scrollToPosition

        @JvmStatic
        fun setConversationData(activity: MessagesReplyActivity, data: Conversation?) {
            activity.conversationData = data
        }

        @JvmStatic
        fun setConvTitle(activity: MessagesReplyActivity, s: String?) {
            activity.convTitle = s
        }
    }

    /**
     * Selection from the list has no effect on this screen.
     */
    override fun onMessagesSelected(selectedMessagesList: ArrayList<Message>) {

    }
}
