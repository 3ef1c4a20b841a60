/*
 * Runs the screen for one conversation: it shows a thread's messages, or recipient chips for a new
 * conversation, and composes, schedules and sends text with image or contact attachments. onCreate
 * reads the extras into private fields, wires each view to a small listener object from
 * app.compose chosen by an index, and starts background loaders. Those objects and coroutines
 * reach the screen's state through the companion's @JvmStatic accessors and report back through
 * helpers such as setUpViews, showConversation and the on…Result handlers. threadId decides the
 * mode: 0 is a new conversation with chips, and any other value is a stored thread whose messages,
 * draft and menu are shown. Work that touches views returns to AppUtils' main scope first.
 */
package sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity

import prefs.AppPreference
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.provider.Telephony
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ChipsAdapter
import adapter.ImagesAttachmentsAdapter
import app.ads.MessageActions
import app.compose.BaseComposeActivity
import app.compose.ComposeActivityCallback
import app.compose.ComposeActivityRunnable
import app.compose.ComposeClickListener
import app.compose.ComposeEventHandler
import app.compose.ComposeFocusListener
import app.compose.ComposeInitCoroutine
import app.compose.ComposeResultCallback
import app.compose.ComposeTextWatcher
import app.compose.ComposeViewClickListener
import app.compose.DeleteMessagesFunction0
import app.compose.DraftLoadTask
import app.compose.MessagesLoader
import app.compose.RecipientsRefreshTask
import app.compose.ResolveAddressTask
import app.core.AppUtils
import app.core.SubscriptionInfoLoader
import app.core.logEventWithPrefix
import app.device.DateFormatter
import app.device.forwardMessage
import app.device.requestSmsPermissions
import app.premium.PremiumDialogHelper
import app.repository.ConversationRepository
import app.sync.SyncRepository
import bindings.ComposeBinding
import contacts.ContactQuery
import events.AppEvent
import events.MessageReceivedEvent
import events.RefreshEvent
import events.ThreadDeletedEvent
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messagelist.ContactsRepository
import messagelist.MessageListAdapter
import messagereply.ReplyClickListener
import no.PermissionManager
import np.PhoneNumberUtils2
import sms.app.messages.app.message.box.message.base_module.model.Attachment
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.base_module.model.SubscriptionInfoCompat
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel
import wo.ActiveConversationManager
import xj.ViewUtils

/**
 * The conversation screen: the messages of one thread (or recipient chips for a new one), the
 * compose bar with attachments, SIM choice and scheduled sending. The work is done by the
 * listeners and coroutines of app.compose, which reach this screen's state through the static
 * accessors of the companion.
 *
 * Extras (openComposeScreen): threadId, query, contentId, isFromStar, isFromContact,
 * isFromActionSendTo, isFromNotification, addressForNewConv, forwardMessage, chips, isForward,
 * messageImgUri.
 */
@Suppress("UNCHECKED_CAST")
class ComposeActivity : BaseComposeActivity(), ContactsRepository {

    /**
     * Supplies the text of the details dialog in showMessageDetails. This field and the lateinit
     * fields below must be set before onCreate runs, because onCreate reads several of them right
     * away.
     */
    lateinit var chatBinder: jr.WidgetUpdater
    /**
     * Its activeThreadId is set while this screen shows a stored thread (onResume,
     * showConversation) and is cleared in onPause.
     */
    lateinit var activeConversationManager: ActiveConversationManager
    /**
     * Passed to the message adapter and used to format the scheduled send time in
     * showScheduledGroup.
     */
    lateinit var dateFormatter: DateFormatter
    /**
     * Its activeSubscriptions drive the SIM chooser in setupSimSelector; it is also handed to the
     * message adapter.
     */
    lateinit var subscriptionManagerCompat: SubscriptionInfoLoader
    lateinit var contactPicker: PhoneNumberUtils2
    /**
     * Used for the conversation lookups in loadConversation and resolveThreadFromGroup, and
     * returned by getConversationRepository.
     */
    lateinit var contactPicker2: ConversationRepository
    lateinit var messageActions: MessageActions
    /**
     * send() checks hasSmsPermissions() on it before anything is marked as sent.
     */
    lateinit var mediaLoader: PermissionManager
    lateinit var attachmentPicker: ContactQuery
    lateinit var draftManager: SyncRepository

    // The listeners read some injected objects under other names; they are the same objects,
    // copied here once injection has run (onCreate).
    @JvmField var phoneNumberUtils: PhoneNumberUtils2? = null
    @JvmField var contactRepo: ContactQuery? = null
    @JvmField var retrySending: MessageActions? = null
    @JvmField var syncRepository: SyncRepository? = null

    /**
     * Created on first access by the viewModels delegate; it handles drafts, starring, scheduling,
     * sending and reading the thread's messages.
     */
    val composeViewModel by viewModels<ComposeMessageViewModel>()

    /**
     * Null until onCreate inflates the layout. Methods that need views return early while it is
     * null, so calling them sooner does nothing.
     */
    private var binding: ComposeBinding? = null
    /**
     * 0 means a new conversation. Any other value loads messages and the draft, saves the draft on
     * pause and marks the thread active. showConversation changes it after the first send.
     */
    private var threadId = 0L
    /**
     * When above 0, this is the message to scroll to when no search hit applies
     * (scrollToTargetMessage).
     */
    private var contentId = 0L
    /**
     * Empty means no search. setUpViews and the toolbar items next, previous and clear read it;
     * clear empties it.
     */
    private var searchQuery = ""
    private var fromNotification = false
    private var fromContact = false
    private var conversationData: Conversation? = null
    private var convTitle: String? = null
    private val messagesList = ArrayList<Message>()
    private var messagesAdapter: MessageListAdapter? = null
    private var searchResults = ArrayList<Message>()
    private var totalResult = 0
    /**
     * 1-based position of the current hit, counted from the end of searchResults. For example,
     * with 5 hits, searchCount 1 selects index 4 and searchCount 5 selects index 0.
     */
    private var searchCount = 0
    /**
     * Starts at -1; it is read and written only through getPrevContentId and setPrevContentId.
     */
    private var prevContentId = -1L
    /**
     * True while at least one message is selected. Back then leaves selection mode instead of
     * closing the screen (disableBackCallback).
     */
    private var selectionToolbar = false
    private var selectedMessages = ArrayList<Message>()
    private val attachmentsList = ArrayList<Attachment>()
    private var imagesAttachmentsAdapter: ImagesAttachmentsAdapter? = null
    private var chipsAdapter: ChipsAdapter? = null
    /**
     * Maps address to (lookup key, name). The LinkedHashMap keeps chips in the order they were
     * added, and adding the same address again replaces its pair.
     */
    private val selectedChip = LinkedHashMap<String, Pair<String?, String?>>()
    private val selectedRecipient = ArrayList<Recipient>()
    /**
     * Recipient addresses of a new conversation. recipientAddresses, resolveThreadFromGroup and
     * isGroup (more than one entry) read it.
     */
    private val groupAddress = ArrayList<String>()
    private val selectedContactName = ArrayList<String>()
    private val sameAddress = ArrayList<String>()
    /**
     * Mirrors the group switch (toggleGroupSwitch). With several recipients, true sends one
     * message to all of them and false sends one message to each.
     */
    private var sendAsGroup = true
    /**
     * 0 means send now. onScheduleResult sets it only to a time in the future.
     */
    private var scheduledTime = 0L
    /**
     * Blocks a second send while one is running. markSendClicked and showConversation set it back
     * to false.
     */
    private var sendClicked = false
    /**
     * Subscription used to send. It stays -1 when there is no active SIM; setupSimSelector and
     * cycleSimSlot set it.
     */
    private var subId = -1
    /**
     * Eight launchers, indexed by position. onCreate registers them because the Activity Result
     * API only allows registration before the activity is started.
     */
    private val launchers = ArrayList<ActivityResultLauncher<Intent>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The aliases are filled before any listener below is attached, so listeners never see
        // them null.
        phoneNumberUtils = contactPicker
        contactRepo = attachmentPicker
        retrySending = messageActions
        syncRepository = draftManager
        // Launcher i answers through ComposeResultCallback(this, i).
        for (i in 0..7) {
            // Each launcher's result goes to ComposeResultCallback together with its index, which
            // picks the handler. The cast to ActivityResultCallback is unchecked.
            launchers.add(registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ComposeResultCallback(this, i) as ActivityResultCallback<ActivityResult>))
        }
        val b = ComposeBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)

        // The picker's chips open as a new conversation; resolveThreadFromGroup shows their thread once stored.
        threadId = if (intent.getBooleanExtra("isFromContact", false)) 0L else intent.getLongExtra("threadId", 0L)
        // A message id to scroll to when the screen is opened from starred or search; 0 when the
        // extra is missing.
        contentId = intent.getLongExtra("contentId", 0L)
        searchQuery = intent.getStringExtra("query") ?: ""
        fromNotification = intent.getBooleanExtra("isFromNotification", false)
        fromContact = intent.getBooleanExtra("isFromContact", false)

        b.toolbar.inflateMenu(R.menu.compose)
        b.toolbar.setNavigationOnClickListener(ComposeClickListener(this, 1))
        b.toolbar.setOnMenuItemClickListener { onMenuItem(it.itemId) }
        // stackFromEnd fills the list from the bottom, so a short thread sits right above the
        // compose bar.
        b.messages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        // Message events go to ComposeEventHandler index 7 as (Message, Long); the last callback
        // does nothing.
        messagesAdapter = MessageListAdapter(
            this, null, dateFormatter, subscriptionManagerCompat, contactPicker, this, false,
            ComposeEventHandler(this, 7) as (Message, Long) -> Unit, { _, _, _ -> },
        )
        b.messages.adapter = messagesAdapter
        chipsAdapter = ChipsAdapter(ComposeEventHandler(this, 6) as (Recipient, String) -> Unit)
        b.chips.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        b.chips.adapter = chipsAdapter
        imagesAttachmentsAdapter = ImagesAttachmentsAdapter(attachmentsList, ComposeEventHandler(this, 5) as (Attachment, Int) -> Unit)
        b.attachments.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        b.attachments.adapter = imagesAttachmentsAdapter

        b.message.addTextChangedListener(ComposeTextWatcher(b, this))
        b.message.onFocusChangeListener = ComposeFocusListener(b, this)
        b.message.setOnClickListener(ComposeClickListener(this, 5))
        b.sendButton.setOnClickListener(ComposeClickListener(this, 4))
        // The send button starts disabled at half alpha (128 of 255). updateAttachmentIcon enables
        // it once there is text or an attachment.
        b.sendButton.isEnabled = false
        b.sendButton.imageAlpha = 128
        b.attach.setOnClickListener(ComposeViewClickListener(1, b, this))
        b.gallery.setOnClickListener { ComposeActivityCallback(this, 0).invoke(it) }
        b.camera.setOnClickListener(ComposeClickListener(this, 7))
        b.contact.setOnClickListener(ComposeClickListener(this, 8))
        b.schedule.setOnClickListener(ComposeClickListener(this, 2))
        b.scheduledCancel.setOnClickListener(ComposeClickListener(this, 3))
        b.unblock.setOnClickListener(ComposeClickListener(this, 6))
        b.shortCodeNotice.setOnClickListener(ComposeClickListener(this, 0))
        b.scrollToBottom.setOnClickListener(ComposeViewClickListener(3, b, this))
        b.sendAsGroupSwitch.isChecked = sendAsGroup
        b.sendAsGroupSwitch.setOnClickListener(ComposeViewClickListener(0, b, this))
        // More recipients come from the app's picker, which returns all the chips (onChipsResult).
        b.chips.setOnClickListener {
            // The current chips travel as a HashMap, which is serializable, from address to name,
            // or to the address itself when there is no name. For example, a chip "5550100" with
            // pair (null, null) is sent as "5550100" -> "5550100".
            launchers[0].launch(Intent(this, ContactActivity::class.java).putExtra("isFromNew", true)
                .putExtra("chips", HashMap(selectedChip.mapValues { it.value.second ?: it.key })))
        }
        // scheduledTime is still 0 here, so this hides the scheduled-time row.
        showScheduledGroup(scheduledTime)
        setupSimSelector {}

        // Text forwarded from another screen prefills the input.
        intent.getStringExtra("forwardMessage")?.let { b.message.setText(it) }
        @Suppress("DEPRECATION")
        intent.getParcelableArrayListExtra<Parcelable>("messageImgUri")?.forEach { if (it is Uri) attachmentsList.add(Attachment.Image(it)) }
        // Shows the attachment strip if anything was added and updates the send button's state.
        resetAttachmentUi(b, this)

        // Stored thread: the chips are hidden, and the messages and the draft load in two separate
        // background coroutines.
        if (threadId != 0L) {
            b.chips.visibility = View.GONE
            AppUtils.getBackgroundScope().launch(block = MessagesLoader(this, threadId, null) as suspend CoroutineScope.() -> Unit)
            AppUtils.getBackgroundScope().launch(block = DraftLoadTask(this, null) as suspend CoroutineScope.() -> Unit)
        } else {
            // A new conversation: recipients come as chips (address -> (lookup key, name)), or as
            // one address from an ACTION_SENDTO.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            (intent.getSerializableExtra("chips") as? Map<String, Any?>)?.let { addChips(it) }
            // A blank address is ignored. Otherwise it becomes a chip with neither lookup key nor
            // name.
            intent.getStringExtra("addressForNewConv")?.takeIf { it.isNotBlank() }?.let { selectedChip[it] = Pair(null, null) }
            // A new conversation starts with an empty title until its recipients are resolved.
            convTitle = ""
            b.chips.visibility = View.VISIBLE
            setUpViews(this)
            refreshRecipients()
        }
        // The schedule list opens a conversation in schedule mode: a row through the extra, its "+"
        // through the contact picker after setting "scheduleClick".
        if (intent.getBooleanExtra("shouldOpenScheduleSendScreen", false) || AppPreference.getBoolean("scheduleClick")) {
            // The flag is cleared before schedule mode opens, so a later opening of this screen
            // does not enter schedule mode again.
            AppPreference.putBoolean("scheduleClick", false)
            onScheduleClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // For a new conversation (threadId 0) no thread is marked active.
        activeConversationManager.activeThreadId = threadId.takeIf { it != 0L }
    }

    override fun onPause() {
        super.onPause()
        activeConversationManager.activeThreadId = null
        // The draft is saved on leaving; an empty text clears it.
        val text = binding?.message?.text?.toString() ?: ""
        // The draft is saved only for a stored thread, trimmed, so whitespace-only text saves an
        // empty draft.
        if (threadId != 0L) composeViewModel.saveDraft(threadId, text.trim())
    }

    /**
     * Received messages refresh only when they belong to this thread; refresh and thread-deleted
     * events always refresh. refreshMessages itself does nothing while threadId is 0.
     */
    override fun handleEvents(event: AppEvent) {
        when (event) {
            is MessageReceivedEvent -> if (event.threadId == threadId) refreshMessages()
            is RefreshEvent -> refreshMessages()
            is ThreadDeletedEvent -> refreshMessages()
            // Sent-status change of a message of this thread (ThreadUpdatedJob posts the thread id).
            is events.MessageBoxEvent -> if (event.contentId == threadId) refreshMessages()
            else -> {}
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestDefaultSmsAppForResult: once the app is the default SMS app, the call goes on.
        if (requestCode == 42389 && resultCode == RESULT_OK) {
            // The address lookup for the call runs again in the background.
            AppUtils.getBackgroundScope().launch(block = ResolveAddressTask(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Gallery permission request: the picker opens only when every result is 0
        // (PERMISSION_GRANTED). An empty result, such as a cancelled request, does nothing.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults.all { it == 0 }) openGalleryPicker(this)
    }

    /** Message selection (long press): the selection items replace the conversation items. */
    override fun onMessagesSelected(selectedMessagesList: ArrayList<Message>) {
        // The selection is copied, so later changes to the adapter's list do not change it.
        selectedMessages = ArrayList(selectedMessagesList)
        selectionToolbar = selectedMessages.isNotEmpty()
        val menu = binding?.toolbar?.menu ?: return
        // Message actions appear only during selection; details appear only for exactly one
        // selected message.
        for (id in intArrayOf(R.id.delete, R.id.copy, R.id.star, R.id.share, R.id.forward)) menu.findItem(id)?.isVisible = selectionToolbar
        menu.findItem(R.id.details)?.isVisible = selectedMessages.size == 1
        menu.findItem(R.id.call)?.isVisible = !selectionToolbar
        menu.findItem(R.id.menuMenu)?.isVisible = !selectionToolbar
        // During selection the title is the count, for example "3" for three messages; otherwise
        // it is the conversation title.
        binding?.toolbar?.title = if (selectionToolbar) selectedMessages.size.toString() else convTitle
    }

    /**
     * Returns false for an id it does not handle, so the toolbar may handle it instead.
     */
    private fun onMenuItem(id: Int): Boolean {
        when (id) {
            R.id.call -> AppUtils.getBackgroundScope().launch(block = ResolveAddressTask(this, null) as suspend CoroutineScope.() -> Unit)
            R.id.menuMenu -> launchers[7].launch(Intent(this, ConversationInfoActivity::class.java).putExtra("threadId", threadId))
            R.id.delete -> {
                // The ids and a copy of the selection are taken when the dialog opens, so the
                // delete acts on that selection even if it changes before OK is pressed.
                val ids = ArrayList(selectedMessages.map { it.contentId })
                AlertDialog.Builder(this)
                    .setMessage(R.string.menu_delete)
                    .setPositiveButton(R.string.ok) { _, _ -> DeleteMessagesFunction0(threadId.toInt(), ids, ArrayList(selectedMessages), this).invoke() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            R.id.copy -> {
                // Messages are joined oldest first with single spaces; a missing text adds an
                // empty string.
                val text = selectedMessages.sortedBy { it.date }.joinToString(" ") { it.text ?: "" }
                app.device.ActivityHelper.copyToClipboard(this, text)
                clearSelection()
            }
            R.id.star -> {
                selectedMessages.forEach {
                    // Each selected message is stored as a starred copy, stamped with the current
                    // time as starredDate.
                    composeViewModel.updateStarred(sms.app.messages.app.message.box.message.base_module.model.Starred(
                        threadId = threadId, messageId = it.id, address = it.address, date = it.date, starredDate = System.currentTimeMillis(),
                        type = it.type, body = it.getText(), subject = it.subject ?: "", parts = ArrayList(it.parts ?: emptyList())))
                }
                // Selection mode ends after starring.
                clearSelection()
            }
            R.id.share -> shareMessages(this)
            R.id.forward -> forwardSelectedMessages(this)
            R.id.details -> showMessageDetails(this)
            R.id.next -> selectNextSearchResult()
            R.id.previous -> {
                if (searchResults.isNotEmpty()) {
                    // Going back from position 1 wraps to the last position. For example, with 4
                    // hits, 1 becomes 4.
                    searchCount = if (searchCount <= 1) searchResults.size else searchCount - 1
                    updateSearchSubtitle()
                    scrollToTargetMessage()
                }
            }
            R.id.clear -> {
                // Clearing resets the query, the hits and the highlights, hides the search items
                // and shows the info item again.
                searchQuery = ""
                searchResults = ArrayList()
                messagesAdapter?.highlighted = emptySet()
                binding?.toolbar?.subtitle = null
                binding?.toolbar?.menu?.let { m ->
                    for (i in intArrayOf(R.id.clear, R.id.next, R.id.previous)) m.findItem(i)?.isVisible = false
                    m.findItem(R.id.menuMenu)?.isVisible = true
                }
            }
            else -> return false
        }
        return true
    }

    private fun clearSelection() {
        // The adapter's selection is cleared first; the empty list passed next restores the normal
        // toolbar.
        messagesAdapter?.clearSelection()
        onMessagesSelected(ArrayList())
    }

    fun getConversationRepository(): ConversationRepository = contactPicker2

    /** Reloads the conversation (title, recipients, block state) of [threadId]. */
    fun loadConversation(threadId: Long) {
        AppUtils.getBackgroundScope().launch {
            // The lookup runs on the background scope; views are updated only after switching to
            // the main scope's context.
            val conversation = contactPicker2.getConversation(threadId)
            withContext(AppUtils.getMainScope().coroutineContext) {
                conversationData = conversation
                messagesAdapter?.conversation = conversation
                setUpViews(this@ComposeActivity)
            }
        }
    }

    fun refreshMessages() {
        // Nothing is reloaded for a new conversation, because it has no thread to read yet.
        if (threadId != 0L) AppUtils.getBackgroundScope().launch(block = ComposeInitCoroutine(this, threadId, null) as suspend CoroutineScope.() -> Unit)
    }

    fun updateSearchSubtitle() {
        // Shows position over total, for example "2/7"; nothing while no search is active.
        binding?.toolbar?.subtitle = if (searchQuery.isEmpty()) null else "$searchCount/$totalResult"
    }

    fun updateMessagesView() {
        messagesAdapter?.conversation = conversationData
        messagesAdapter?.highlighted = searchResults.map { it.contentId }.toSet()
        // A copy is submitted, so later changes to messagesList do not change the list the adapter
        // is showing.
        messagesAdapter?.submitList(ArrayList(messagesList))
    }

    /** Scrolls to the message opened from starred/search ([contentId]) or the current search hit. */
    fun scrollToTargetMessage() {
        val target = when {
            // The current search hit wins over contentId. coerceIn keeps the index in range when
            // searchCount is 0 or too large: with 5 hits and searchCount 0, index 5 becomes 4.
            searchQuery.isNotEmpty() && searchResults.isNotEmpty() ->
                searchResults[(searchResults.size - searchCount).coerceIn(0, searchResults.size - 1)].contentId
            contentId > 0 -> contentId
            else -> { scrollToBottom(this); return }
        }
        // When the target message is not in the loaded list, the view does not scroll.
        val position = messagesList.indexOfFirst { it.contentId == target }
        if (position >= 0) binding?.messages?.scrollToPosition(position)
    }

    fun selectNextSearchResult() {
        if (searchResults.isEmpty()) return
        // Going forward from the last position wraps to 1.
        searchCount = if (searchCount >= searchResults.size) 1 else searchCount + 1
        updateSearchSubtitle()
        scrollToTargetMessage()
    }

    fun scrollToBottomDelayed() {
        // Posts ComposeActivityRunnable index 0 on the main looper 300 ms later.
        Handler(Looper.getMainLooper()).postDelayed(ComposeActivityRunnable(this, 0), 300L)
    }

    fun updateAttachmentIcon() {
        binding?.let { b ->
            b.attach.alpha = if (attachmentsList.isEmpty()) 1f else 0.6f
            val hasText = b.message.text?.toString()?.isNotBlank() == true
            // Text of only spaces does not count. With no attachments the button stays disabled at
            // alpha 128.
            b.sendButton.isEnabled = hasText || attachmentsList.isNotEmpty()
            b.sendButton.imageAlpha = if (b.sendButton.isEnabled) 255 else 128
        }
    }

    /** Scheduling needs exact alarms (API 31+); the premium dialog decides whether it may go on. */
    fun onScheduleClicked() {
        // From API 31 on, exact alarms need the user's permission. Without it, the system setting
        // for this package opens through launchers[1] and scheduling stops here.
        if (Build.VERSION.SDK_INT >= 31) {
            val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                launchers[1].launch(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName")))
                return
            }
        }
        // The premium dialog's answer, a Boolean, goes to ComposeActivityCallback index 2.
        PremiumDialogHelper.showPremiumDialog(this, "compose", "d_compose_sched", ComposeActivityCallback(this, 2) as (Boolean) -> Unit)
    }

    fun openScheduleDatePicker() {
        launchers[2].launch(Intent(this, ScheduleDatePickerDialogActivity::class.java))
    }

    /** Shows the SIM switch when more than one SIM is active; [onReady] runs afterwards. */
    fun setupSimSelector(onReady: () -> Unit) {
        // Without the binding nothing is set, and onReady is not called either.
        val b = binding ?: return
        val subs = subscriptionManagerCompat.activeSubscriptions
        // The first active subscription is the default SIM; with none, subId stays -1.
        subId = subs.firstOrNull()?.subscriptionId ?: -1
        // The SIM chooser is shown only when more than one SIM is active.
        ViewUtils.setVisibleOrGone(b.flSim, subs.size > 1, View.GONE)
        if (subs.size > 1) {
            // The slot index is 0-based, so slot 0 shows "1".
            b.simIndex.text = (subs[0].simSlotIndex + 1).toString()
            b.sim.contentDescription = getString(R.string.compose_sim_cd, subs[0].displayName)
            // A fresh IntRef starts at 0, matching subs[0]; each tap moves it on through
            // cycleSimSlot.
            b.flSim.setOnClickListener(ReplyClickListener(Ref.IntRef(), subs, this, b, 1))
        }
        onReady()
    }

    /** For a new conversation, the thread of the chosen recipients (if one exists) is shown. */
    fun resolveThreadFromGroup() {
        // Runs only for a new conversation that already has recipient addresses.
        if (threadId != 0L || groupAddress.isEmpty()) return
        val addresses = HashSet(groupAddress)
        AppUtils.getBackgroundScope().launch {
            val id = try {
                // getOrCreateThreadId returns the provider's thread for this address set, creating
                // one if needed. Any failure becomes 0.
                Telephony.Threads.getOrCreateThreadId(this@ComposeActivity, addresses)
            } catch (e: Exception) {
                0L
            }
            // The screen switches only when the app's store has a conversation for that id;
            // otherwise it stays a new conversation.
            val conversation = if (id != 0L) contactPicker2.getConversation(id) else null
            if (conversation != null) {
                withContext(AppUtils.getMainScope().coroutineContext) { showConversation(id, this@ComposeActivity) }
            }
        }
    }

    fun showScheduledGroup(time: Long) {
        val b = binding ?: return
        // A time of 0 or less hides the row; any later time is shown formatted.
        ViewUtils.setVisibleOrGone(b.scheduledGroup, time > 0L, View.GONE)
        if (time > 0L) b.scheduledTime.text = dateFormatter.format(time)
    }

    /** Clears the input, the attachments and the scheduled time after a send. */
    fun resetCompose() {
        val b = binding ?: return
        b.message.setText("")
        attachmentsList.clear()
        // The adapter is notified because the list it shows was just emptied.
        imagesAttachmentsAdapter?.notifyDataSetChanged()
        scheduledTime = 0L
        showScheduledGroup(0L)
        resetAttachmentUi(b, this)
    }

    private fun addChips(chips: Map<String, Any?>) {
        for ((address, value) in chips) {
            // A Pair value keeps (lookup key, name); a String value is taken as the name. For
            // example, "5550100" -> "Home" is stored as (null, "Home"); any other value gives
            // (null, null).
            selectedChip[address] = when (value) {
                is Pair<*, *> -> Pair(value.first as String?, value.second as String?)
                is String -> Pair(null, value)
                else -> Pair(null, null)
            }
        }
    }

    private fun refreshRecipients() {
        // RecipientsRefreshTask rebuilds the recipients from selectedChip in the background.
        AppUtils.getBackgroundScope().launch(block = RecipientsRefreshTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Addresses of the open thread, or the picked recipients of a new one. */
    private fun recipientAddresses(): List<String> {
        val conversation = conversationData
        // A stored thread uses its recipients' non-blank addresses, falling back to the last
        // message's address. Before the conversation is loaded, the picked addresses are used
        // instead.
        if (threadId != 0L && conversation != null) {
            val addresses = conversation.recipients.map { it.address }.filter { it.isNotBlank() }
            if (addresses.isNotEmpty()) return addresses
            return listOfNotNull(conversation.lastMessage?.address)
        }
        // A copy is returned, so the caller's list does not change when groupAddress does.
        return ArrayList(groupAddress)
    }

    private fun send() {
        val b = binding ?: return
        val text = b.message.text?.toString()?.trim() ?: ""
        val addresses = recipientAddresses()
        // A repeated tap, an empty message with no attachments, or no recipients returns silently.
        if (sendClicked || (text.isEmpty() && attachmentsList.isEmpty()) || addresses.isEmpty()) return
        // The permission check comes before sendClicked is set, so the user can tap send again
        // after granting it.
        if (!mediaLoader.hasSmsPermissions()) {
            requestSmsPermissions()
            return
        }
        // Set before the asynchronous send; the completion path resets it through markSendClicked
        // or showConversation.
        sendClicked = true
        logEventWithPrefix("send_msg_btn", "click", "compose", true)
        if (scheduledTime > 0L) {
            // A scheduled message keeps only image attachments, as Uri strings. It is a group
            // message only with more than one address and the switch on.
            val message = ScheduledMessage(
                threadId = threadId,
                addressesList = ArrayList(addresses),
                attachmentList = ArrayList(attachmentsList.filterIsInstance<Attachment.Image>().map { it.uri.toString() }),
                isGroup = addresses.size > 1 && sendAsGroup,
                text = text,
                subId = subId,
                timestamp = scheduledTime,
                recipientsNames = ArrayList(selectedContactName),
            )
            // The scheduled path ends here, without clearing the input in this method.
            composeViewModel.scheduleMessage(message, ComposeActivityCallback(this, 3) as (String) -> Unit)
            return
        }
        val attachments = ArrayList(attachmentsList)
        // A group send goes as one (MMS) message to every address; otherwise each address gets its own.
        val groups = if (addresses.size == 1 || sendAsGroup) listOf(addresses) else addresses.map { listOf(it) }
        groups.forEachIndexed { i, group ->
            val callback: (String, Long) -> Unit = if (i == groups.size - 1) {
                { msg, id -> ComposeEventHandler(this, if (threadId == 0L && groups.size == 1) 0 else 2).invoke(msg, id); refreshMessages() }
            } else {
                { _, _ -> }
            }
            composeViewModel.sendMessage(subId, if (groups.size == 1) threadId else 0L, group, text, attachments, callback = callback)
        }
        // The compose bar is cleared right after the sends are queued, without waiting for their
        // callbacks.
        resetCompose()
    }

    private fun addAttachment(uri: Uri) {
        // At most 10 attachments; further picks are dropped.
        if (attachmentsList.size >= 10) return
        attachmentsList.add(Attachment.Image(uri))
    }

    companion object {
        const val DEFAULT_INT2 = 0

        @JvmStatic fun getThreadId(a: ComposeActivity): Long = a.threadId
        @JvmStatic fun getBinding(a: ComposeActivity): ComposeBinding? = a.binding
        @JvmStatic fun getConversationData(a: ComposeActivity): Conversation? = a.conversationData
        @JvmStatic fun setConversationData(a: ComposeActivity, c: Conversation?) { a.conversationData = c }
        @JvmStatic fun getConvTitle(a: ComposeActivity): String? = a.convTitle
        @JvmStatic fun setConvTitle(a: ComposeActivity, s: String?) { a.convTitle = s }
        @JvmStatic fun getMessagesList(a: ComposeActivity): ArrayList<Message> = a.messagesList
        @JvmStatic fun getMessagesAdapter(a: ComposeActivity): MessageListAdapter? = a.messagesAdapter
        @JvmStatic fun getSearchQuery(a: ComposeActivity): String = a.searchQuery
        @JvmStatic fun getSearchResults(a: ComposeActivity): ArrayList<Message> = a.searchResults
        @JvmStatic fun setSearchResults(a: ComposeActivity, list: ArrayList<Message>) { a.searchResults = list }
        @JvmStatic fun setTotalResult(a: ComposeActivity, n: Int) { a.totalResult = n }
        @JvmStatic fun setSearchCount(a: ComposeActivity, n: Int) { a.searchCount = n }
        @JvmStatic fun isFromNotification(a: ComposeActivity): Boolean = a.fromNotification
        @JvmStatic fun isFromContact(a: ComposeActivity): Boolean = a.fromContact
        @JvmStatic fun getPrevContentId(a: ComposeActivity): Long = a.prevContentId
        /**
         * The id comes first and the activity second here, unlike the other setters.
         */
        @JvmStatic fun setPrevContentId(id: Long, a: ComposeActivity) { a.prevContentId = id }
        @JvmStatic fun isSelectionToolbar(a: ComposeActivity): Boolean = a.selectionToolbar
        @JvmStatic fun getAttachmentsList(a: ComposeActivity): ArrayList<Attachment> = a.attachmentsList
        @JvmStatic fun getImagesAttachmentsAdapter(a: ComposeActivity): ImagesAttachmentsAdapter? = a.imagesAttachmentsAdapter
        @JvmStatic fun getChipsAdapter(a: ComposeActivity): ChipsAdapter? = a.chipsAdapter
        @JvmStatic fun getSelectedChip(a: ComposeActivity): MutableMap<String, Pair<String?, String?>> = a.selectedChip
        @JvmStatic fun getSelectedRecipient(a: ComposeActivity): ArrayList<Recipient> = a.selectedRecipient
        @JvmStatic fun getGroupAddress(a: ComposeActivity): ArrayList<String> = a.groupAddress
        @JvmStatic fun getSelectedContactName(a: ComposeActivity): ArrayList<String> = a.selectedContactName
        /**
         * Depends only on the number of picked addresses, not on the group switch.
         */
        @JvmStatic fun isGroup(a: ComposeActivity): Boolean = a.groupAddress.size > 1
        @JvmStatic fun getSameAddress(a: ComposeActivity): MutableCollection<String> = a.sameAddress
        @JvmStatic fun getSetScheduledTime(a: ComposeActivity): Long = a.scheduledTime
        @JvmStatic fun resetScheduledTime(a: ComposeActivity) { a.scheduledTime = 0L }
        /** The send went through: the send button may be used again. */
        @JvmStatic fun markSendClicked(a: ComposeActivity) { a.sendClicked = false }
        /** After deleting, selection mode is left. */
        @JvmStatic fun setFromSelected(a: ComposeActivity) { a.clearSelection() }

        /** Search hits of the in-conversation query among [list], oldest first. */
        @JvmStatic
        fun searchMessages(a: ComposeActivity, threadId: Long, list: ArrayList<Message>): ArrayList<Message> =
            ArrayList(list.filter { it.threadId == threadId || threadId == 0L }.filter { (it.text ?: "").contains(a.searchQuery, true) })

        /** Toolbar and search state once the conversation (and its title) is known. */
        @JvmStatic
        fun setUpViews(a: ComposeActivity) {
            val b = a.binding ?: return
            b.toolbar.title = a.convTitle
            val menu = b.toolbar.menu
            val searching = a.searchQuery.isNotEmpty()
            // Call is shown only for a stored thread; the info item is also hidden while
            // searching.
            menu.findItem(R.id.call)?.isVisible = a.threadId != 0L
            menu.findItem(R.id.menuMenu)?.isVisible = a.threadId != 0L && !searching
            for (id in intArrayOf(R.id.clear, R.id.next, R.id.previous)) menu.findItem(id)?.isVisible = searching
            if (a.threadId != 0L) {
                b.chips.visibility = View.GONE
                b.sendAsGroup.visibility = View.GONE
            }
            a.updateSearchSubtitle()
            // setUpViews ends by reloading the messages, which does nothing for a new
            // conversation.
            a.refreshMessages()
        }

        /** Reads the thread's messages (on the caller's background scope) and hands them to [cb]. */
        @JvmStatic
        fun loadAllMessages(a: ComposeActivity, cb: (ArrayList<Message>) -> Unit) {
            // Runs on the caller's thread and sorts oldest first before calling cb.
            cb(ArrayList(a.composeViewModel.getConversationMessages(a.threadId).sortedBy { it.date }))
        }

        /** Switches the screen to thread [threadId] (after the first send of a new conversation). */
        @JvmStatic
        fun showConversation(threadId: Long, a: ComposeActivity) {
            // An id of 0 is ignored. threadId is set before the loader starts, so later refreshes
            // and the draft target the new thread.
            if (threadId == 0L) return
            a.threadId = threadId
            a.activeConversationManager.activeThreadId = threadId
            a.sendClicked = false // the stored thread's screen takes the next text
            AppUtils.getBackgroundScope().launch(block = MessagesLoader(a, threadId, null) as suspend CoroutineScope.() -> Unit)
        }

        @JvmStatic
        fun removeRecipient(a: ComposeActivity, recipient: Recipient, addressOrName: String) {
            // The chip is removed under both its address and the shown text, since chips are keyed
            // by address.
            a.selectedChip.remove(recipient.address)
            a.selectedChip.remove(addressOrName)
            a.refreshRecipients()
        }

        @JvmStatic fun scrollToBottom(a: ComposeActivity) { a.binding?.let { scrollToBottom(it, a) } }

        @JvmStatic
        fun scrollToBottom(binding: ComposeBinding, a: ComposeActivity) {
            // An empty list does not scroll; otherwise the view moves to the last position, count
            // - 1.
            val count = a.messagesAdapter?.itemCount ?: 0
            if (count > 0) binding.messages.scrollToPosition(count - 1)
        }

        @JvmStatic
        fun hideKeyboard(a: ComposeActivity) {
            // Falls back to the message field when nothing has focus, and does nothing if neither
            // exists.
            val view = a.currentFocus ?: a.binding?.message ?: return
            (a.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Typing closes the media panel. */
        @JvmStatic
        fun hideEmojiKeyboard(binding: ComposeBinding, a: ComposeActivity, hasFocus: Boolean) {
            if (hasFocus) binding.mediaPanel.visibility = View.GONE
        }

        @JvmStatic
        fun toggleGroupSwitch(binding: ComposeBinding, a: ComposeActivity) {
            a.sendAsGroup = binding.sendAsGroupSwitch.isChecked
        }

        @JvmStatic
        fun toggleMediaPanel(binding: ComposeBinding, a: ComposeActivity) {
            // Toggles the media panel; opening it also hides the soft keyboard.
            val show = binding.mediaPanel.visibility != View.VISIBLE
            binding.mediaPanel.visibility = if (show) View.VISIBLE else View.GONE
            if (show) hideKeyboard(a)
        }

        @JvmStatic
        fun resetAttachmentUi(binding: ComposeBinding, a: ComposeActivity) {
            binding.mediaPanel.visibility = View.GONE
            // The attachment strip is visible only while the list is non-empty.
            ViewUtils.setVisibleOrGone(binding.attachments, a.attachmentsList.isNotEmpty(), View.GONE)
            a.imagesAttachmentsAdapter?.notifyDataSetChanged()
            a.updateAttachmentIcon()
        }

        @JvmStatic
        fun cycleSimSlot(index: Ref.IntRef, subs: List<SubscriptionInfoCompat>, a: ComposeActivity, binding: ComposeBinding) {
            if (subs.isEmpty()) return
            // Moves to the next SIM and wraps around. For example, with 2 subs, 0 becomes 1 and 1
            // becomes 0. The label shows slot + 1.
            index.element = (index.element + 1) % subs.size
            val sub = subs[index.element]
            a.subId = sub.subscriptionId
            binding.simIndex.text = (sub.simSlotIndex + 1).toString()
            binding.sim.contentDescription = a.getString(R.string.compose_sim_cd, sub.displayName)
        }

        @JvmStatic
        fun disableBackCallback(a: ComposeActivity) {
            // Back first leaves selection mode; only without a selection does it close the screen.
            if (a.selectionToolbar) a.clearSelection() else a.finish()
        }

        @JvmStatic fun onScheduleClick(a: ComposeActivity) { a.onScheduleClicked() }

        @JvmStatic
        fun clearScheduledTime(a: ComposeActivity) {
            a.scheduledTime = 0L
            a.showScheduledGroup(0L)
        }

        @JvmStatic fun onActionButtonClick(a: ComposeActivity) { a.send() }

        /**
         * Only hides the media panel.
         */
        @JvmStatic fun resetSendClick(a: ComposeActivity) { a.binding?.mediaPanel?.visibility = View.GONE }

        @JvmStatic
        fun openCamera(a: ComposeActivity) {
            try {
                // Launching fails when no app handles the intent; the exception is printed and
                // nothing opens.
                a.launchers[3].launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun openGalleryPicker(a: ComposeActivity) {
            // Asks for openable images and allows several to be picked at once.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true).addCategory(Intent.CATEGORY_OPENABLE)
            try {
                a.launchers[4].launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun openContactPicker(a: ComposeActivity) {
            try {
                a.launchers[5].launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun shareMessages(a: ComposeActivity) {
            // Joins the selected messages oldest first, one per line, and shares them through the
            // system chooser.
            val text = a.selectedMessages.sortedBy { it.date }.joinToString("\n") { it.text ?: "" }
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            a.startActivity(Intent.createChooser(intent, null))
            a.clearSelection()
        }

        @JvmStatic
        fun forwardSelectedMessages(a: ComposeActivity) {
            val messages = a.selectedMessages.sortedBy { it.date }
            val body = messages.joinToString("\n") { it.text ?: "" }
            val images = ArrayList<Parcelable>()
            // Image parts are forwarded as Uris; other parts are left out.
            messages.forEach { m -> m.parts?.forEach { p -> if (p.type?.startsWith("image") == true) images.add(p.getUri()) } }
            a.clearSelection()
            // The selection is cleared first, then the text and images are forwarded along with
            // this thread's id.
            a.forwardMessage(body, images, a.threadId)
        }

        @JvmStatic
        fun showMessageDetails(a: ComposeActivity) {
            // Details need a selected message; with none, the dialog does not open.
            val message = a.selectedMessages.firstOrNull() ?: return
            AlertDialog.Builder(a)
                .setTitle(R.string.compose_menu_details)
                .setMessage(a.chatBinder.getMessageDetails(message))
                .setPositiveButton(R.string.ok, null)
                .show()
            a.clearSelection()
        }

        /** ContactActivity's answer: the chips picked (address -> name). */
        @JvmStatic
        fun onChipsResult(a: ComposeActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val chips = result.data?.getSerializableExtra("chips") as? Map<String, Any?> ?: return
            a.addChips(chips)
            a.refreshRecipients()
        }

        @JvmStatic
        fun onScheduleResult(a: ComposeActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            val time = result.data?.getLongExtra("dateandtime", 0L) ?: 0L
            // Only a time in the future is taken; a missing value (0) or a past time is ignored.
            if (time > System.currentTimeMillis()) {
                a.scheduledTime = time
                a.showScheduledGroup(time)
            }
        }

        /** The camera's thumbnail is written to the cache and attached. */
        @JvmStatic
        fun onPhotoCaptured(a: ComposeActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            @Suppress("DEPRECATION")
            val bitmap = result.data?.extras?.get("data") as? Bitmap ?: return
            val file = File(a.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            // Written as JPEG at quality 90 to a cache file named after the current time, then
            // attached through addAttachment, which keeps the limit of 10.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            a.addAttachment(Uri.fromFile(file))
            a.binding?.let { resetAttachmentUi(it, a) }
        }

        @JvmStatic
        fun handleImagePickerResult(a: ComposeActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            val data = result.data ?: return
            val clip = data.clipData
            // A multiple pick arrives in clipData and a single pick in data.
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { a.addAttachment(it) }
            } else {
                data.data?.let { a.addAttachment(it) }
            }
            a.binding?.let { resetAttachmentUi(it, a) }
        }

        /** A picked contact is attached as its vCard. */
        @JvmStatic
        fun onContactPicked(a: ComposeActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            val uri = result.data?.data ?: return
            try {
                // The contact's lookup key is read first; without a row or key, nothing is
                // attached.
                val lookupKey = a.contentResolver.query(uri, arrayOf(ContactsContract.Contacts.LOOKUP_KEY), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                } ?: return
                val vCardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey)
                // The whole vCard stream is read into a String using the platform's default
                // charset.
                val vCard = a.contentResolver.openInputStream(vCardUri)?.use { String(it.readBytes()) } ?: return
                // Counts toward the same limit of 10 as images.
                if (a.attachmentsList.size < 10) a.attachmentsList.add(Attachment.Contact(vCard))
                a.binding?.let { resetAttachmentUi(it, a) }
            } catch (e: Exception) {
                // Any failure in the lookup or the read is printed, and nothing is attached.
                e.printStackTrace()
            }
        }

        /** Back from the conversation details (rename, block, delete...): reload or close. */
        @JvmStatic
        fun onConversationInfoResult(a: ComposeActivity, result: ActivityResult) {
            // A successful result flagged "isDeleted" closes the screen, since its thread no
            // longer exists. Any other result reloads the conversation.
            if (result.resultCode == RESULT_OK && result.data?.getBooleanExtra("isDeleted", false) == true) {
                a.finish()
                return
            }
            a.loadConversation(a.threadId)
        }
    }
}
