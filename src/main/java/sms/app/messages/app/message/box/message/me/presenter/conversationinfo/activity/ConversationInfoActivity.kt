/*
 * Shows the details screen for one conversation thread: a three-column grid driven by
 * ConversationInfoAdapter, actions for notifications, naming, messaging and blocking, and a banner
 * ad when the device is online and the user is not ads-free. onCreate reads the thread id from the
 * intent, builds the adapter with callback objects that pair this activity with an integer code,
 * then fetches recipients through the ViewModel and hands them to a callback. App events later
 * hide the banner or refetch the recipients. The companion also holds a title string and a
 * message-clicked flag that outlive any one instance.
 */
package sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity

import conversationinfo.ConversationInfoAdapter
import app.backup.AdAnalytics
import app.premium.AlertDialogBuilder
import app.premium.PremiumDialogHelper
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import bindings.ConversationInfoActivityBinding as ActivityConversationInfoBinding
import app.core.PaywallSettings
import app.core.AppUtils.getMainScope as appScope
import app.core.logEventWithPrefix
import app.repository.ConversationRepository
import details.BlockActionCallback
import app.conversationinfo.actions.ConversationInfoCallback
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import app.conversationinfo.actions.NoArgAction
import details.SpanSizeAdapter
import app.conversationinfo.actions.TwoArgAction
import dialogs.NameDialog
import events.AppEvent
import events.RecipientsEvent
import events.RefreshEvent
import events.UpdateEvent
import app.device.ActivityHelper
import app.device.openNotificationSettings
import app.ads.helpers.loadBannerAd
import app.ads.helpers.loadInterstitialAd
import kotlinx.coroutines.launch
import app.device.getActivityKey
import app.firebase.FirebaseManager
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel.ConversationInfoViewModel

class ConversationInfoActivity : MessageBaseActivity() {

    companion object {
        @JvmField
        val INITIAL_STATE: Int = 0
        /**
         * Static, so the value outlives this activity instance: onMessageClick sets it and only
         * resetMessageClicked clears it.
         */
        private var isMessageClicked: Boolean = false
        /**
         * Starts empty and is read and written only through getStrTitle and setStrTitle.
         */
        private var strTitle = ""

        fun getStrTitle(): String = strTitle

        fun setStrTitle(value: String) {
            strTitle = value
        }

        fun wasMessageClicked(): Boolean = isMessageClicked

        fun resetMessageClicked() {
            isMessageClicked = false
        }

        // Accessors the Java callbacks of this screen (app.conversationinfo.actions) call.
        @JvmStatic
        fun getThreadId(activity: ConversationInfoActivity): Long = activity.threadId

        @JvmStatic
        fun getConvInfoViewModel(activity: ConversationInfoActivity): ConversationInfoViewModel =
            activity.convInfoViewModel

        /**
         * Returns null when called before onCreate has assigned the adapter, instead of throwing
         * for an uninitialized lateinit.
         */
        @JvmStatic
        fun getConversationInfoAdapter(activity: ConversationInfoActivity): ConversationInfoAdapter? =
            if (activity::conversationInfoAdapter.isInitialized) activity.conversationInfoAdapter else null

        @JvmStatic
        fun showNameDialog(activity: ConversationInfoActivity, name: String) = activity.showNameDialog(name)

        @JvmStatic
        fun showBlockDialog(activity: ConversationInfoActivity, blocked: Boolean) =
            activity.showBlockDialog(activity, blocked)

        /**
         * Uses an empty recipient list, the default of the private fetchRecipients.
         */
        @JvmStatic
        fun fetchRecipients(activity: ConversationInfoActivity, threadId: Long, callback: ConversationInfoCallback) =
            activity.fetchRecipients(threadId, callback = callback)

        @JvmStatic
        fun onMessageClick(activity: ConversationInfoActivity, address: String, recipient: Recipient?) =
            activity.onMessageClick(address, recipient)
    }

    private lateinit var binding: ActivityConversationInfoBinding

    private val convInfoViewModel: ConversationInfoViewModel by viewModels()
    private val nameDialog by lazy {
        NameDialog(this)
    }
    lateinit var dialogFactory: ConversationRepository
    /**
     * Stays 0 when the intent carries no threadId extra; onCreate sets it before any fetch.
     */
    private var threadId: Long = 0L
    private lateinit var conversationInfoAdapter: ConversationInfoAdapter

    /**
     * Inside a coroutine launched on the scope from AppUtils.getMainScope, this passes the
     * ViewModel's getRecipients result for this thread and list to the callback, instead of
     * returning it.
     */
    private fun fetchRecipients(
        threadId: Long,
        recipients: List<Recipient> = ArrayList(),
        callback: ConversationInfoCallback
    ) {
        appScope().launch {
            callback.invoke(convInfoViewModel.getRecipients(threadId, recipients))
        }
    }

    /**
     * Users who are not ads-free get a premium dialog and the event name with the _pro suffix;
     * ads-free users go straight to this thread's notification settings.
     */
    fun onNotificationsClick() {
        logEventWithPrefix(
            if (!PaywallSettings(this).isAdsFree()) "custom_notifications_pro" else "custom_notifications",
            "click",
            "conver_info",
            true
        )
        if (!PaywallSettings(this).isAdsFree()) {
            PremiumDialogHelper.showPremiumDialog(
                this,
                "compose_info_cn",
                "conver_info",
                ConversationInfoCallback(this, 8)
            )
        } else {
            openNotificationSettings(threadId, true)
        }
    }

    /**
     * The dialog is created lazily on first use and reused, so the name is set again before each
     * show.
     */
    private fun showNameDialog(name: String) {
        nameDialog.setName(name)
        nameDialog.show()
    }

    /**
     * The click is logged and the static flag is set before the thread id for the address is
     * looked up, so the flag is set even when opening never happens.
     */
    private fun onMessageClick(name: String, value: Recipient?) {
        logEventWithPrefix("message", "click", "conver_info", true)
        isMessageClicked = true
        Log.i("MessageAppLog", "message click: $name ---- $value")
        // The lambda keeps the recipient and name, so the ViewModel can open the conversation with
        // them once the thread id is known.
        val openConversation = { conversationThreadId: Long ->
            convInfoViewModel.openConversation(this, conversationThreadId, value, name)
        }
        // the thread id is looked up off the main thread before the conversation opens
        appScope().launch {
            openConversation(convInfoViewModel.getThreadId(name))
        }
    }

    @JvmName("showBlockDialogOn") // the static showBlockDialog(activity, blocked) is the Java callbacks' entry
    private fun showBlockDialog(activity: ConversationInfoActivity, restart: Boolean) {
        var activityKey = ActivityHelper.getActivityKey(activity)
        var bannerAdKey = FirebaseManager.DEFAULT_STATUS
        // Every call records an ad as shown before checking whether an interstitial will load at
        // all.
        AdAnalytics.trackAdShown()

        // the interstitial for the dialog's OK is loaded only when remote config enables it
        if (FirebaseManager.getFirebaseConfigBool("enable_block_dialog_ok_interstitial")) loadInterstitialAd(
            activity, activityKey
        )

        // The thread's addresses are read before the dialog is built, so the OK callback receives
        // them.
        val addres = activity.convInfoViewModel.getAddresses(activity.threadId)

        // True selects the unblock wording and callback code 4, false selects the block wording
        // and code 1. Both dialogs use the title as the dismiss title and Cancel as the dismiss
        // description, with no dismiss callbacks.
        if (restart) {
            AlertDialogBuilder(activity).setup(
                activity = activity,
                title = activity.getString(R.string.blocking_unblock_title),
                message = activity.getString(R.string.unblocked_messages_are),
                dismissTitle = activity.getString(R.string.blocking_unblock_title),
                dismissDescription = activity.getString(R.string.button_cancel),
                okCallback = BlockActionCallback(activity, addres, 4),
                dismissCallback = null,
                dismissButtonCallback = null,
            )
        } else {
            AlertDialogBuilder(activity).setup(
                activity = activity,
                title = activity.getString(R.string.blocking_block_title),
                message = activity.getString(R.string.blocked_messages_are),
                dismissTitle = activity.getString(R.string.blocking_block_title),
                dismissDescription = activity.getString(R.string.button_cancel),
                okCallback = BlockActionCallback(activity, addres, 1),
                dismissCallback = null,
                dismissButtonCallback = null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingun =
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_conversation_info)
        // The generic binding is cast to this screen's binding type; the cast throws if the layout
        // generates a different binding class.
        binding = bindingun as ActivityConversationInfoBinding
        threadId = intent.getLongExtra("threadId", 0)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // The custom toolbarTitle view shows the title, so the action bar's own title is hidden.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbarLayout.toolbarTitle.text = getString(R.string.msg_view_details)
        val drawable = PaywallSettings(this).getBackArrowIcon()
        binding.toolbarLayout.toolbar.setNavigationIcon(drawable)

        // Counts as connected only when the active network is validated; no active network or no
        // capabilities gives false.
        fun isConnected(): Boolean {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        }

        fun bannerCode() {
            var activityKey = ActivityHelper.getActivityKey(this)
            var bannerAdKey = FirebaseManager.DEFAULT_STATUS
            AdAnalytics.trackAdShown()


            // remote config can switch the banner off; the frame then stays empty and hidden
            if (FirebaseManager.getFirebaseConfigBool("enable_banner_ad")) loadBannerAd(
                activity = this,
                placement = activityKey,
                bannerAdFrameLayout = binding.admobBanner,
                adFailedListener = NoArgAction(this, 0),
                adFinishListener = NoArgAction(this, 1))
        }

        // The banner loads only when online and not ads-free. In every other case the frame is set
        // to GONE, checked first so an already hidden frame is left alone.
        if (isConnected()) {
            when (PaywallSettings(this).isAdsFree()) {
                false -> {
                    bannerCode()
                }

                else -> {
                    if (binding.admobBanner.visibility != View.GONE) {
                        binding.admobBanner.visibility = View.GONE
                    }
                }
            }

        } else {
            if (binding.admobBanner.visibility != View.GONE) {
                binding.admobBanner.visibility = View.GONE
            }
        }

        // Both the toolbar arrow and the system back press just finish, with no extra handling.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { finish() }
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) { override fun handleOnBackPressed() = finish() })

        // The adapter takes these twelve callbacks by position, so their order decides which
        // action each one serves.
        conversationInfoAdapter = ConversationInfoAdapter(
            this,
            ConversationInfoCallback(this, 12),
            TwoArgAction(this, 0),
            NoArgAction(this, 4),
            TwoArgAction(this, 1),
            ConversationInfoCallback(this, 13),
            ConversationInfoCallback(this, 14),
            ConversationInfoCallback(this, 15),
            NoArgAction(this, 5),
            ConversationInfoCallback(this, 16),
            ConversationInfoCallback(this, 9),
            NoArgAction(this, 3),
            ConversationInfoCallback(this, 10),
        )

        // Starts the first recipient fetch with an empty list while the grid below is still being
        // set up.
        fetchRecipients(threadId, callback = ConversationInfoCallback(this, 11))

        with(binding.recyclerView) {
            adapter = conversationInfoAdapter
            // Three spans per row; SpanSizeAdapter, given the RecyclerView, decides how many spans
            // each item takes.
            layoutManager = GridLayoutManager(this@ConversationInfoActivity, 3).apply {
                spanSizeLookup = SpanSizeAdapter(binding.recyclerView)
            }
            adapter = adapter
        }

    }


    /**
     * UpdateEvent only hides the banner. RefreshEvent refetches with an empty list, while
     * RecipientsEvent passes the event's recipients, each with its own callback code.
     */
    override fun handleEvents(event: AppEvent) {
        when (event) {
            is UpdateEvent -> {
                if (binding.admobBanner.visibility != View.GONE) {
                    binding.admobBanner.visibility = View.GONE
                }
            }

            is RefreshEvent -> {
                try {
                    fetchRecipients(threadId, callback = ConversationInfoCallback(this, 4))
                } catch (ex: Exception) {
                    // a failed refresh keeps the current recipients
                }
            }

            is RecipientsEvent -> {
                try {
                    fetchRecipients(
                        this.threadId,
                        event.recipientsList,
                        ConversationInfoCallback(this, 5)
                    )
                } catch (ex: Exception) {
                    // a failed sync keeps the current recipients
                }
            }
        }
    }
}
