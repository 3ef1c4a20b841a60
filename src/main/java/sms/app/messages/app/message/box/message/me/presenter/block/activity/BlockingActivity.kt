/*
 * Shows the user's blocked conversations in a list, lets them select rows to unblock or delete,
 * and offers a "drop message" toggle that only ads-free users can change. onCreate sets up the
 * binding, the toolbar, ads (only when the network is validated and the user is not ads-free), the
 * adapter over blockedConvList and the view-model observation. The adapter drives selection
 * through setSelectionMode and setSelectedCount, and isSelectionToolbar then decides whether back
 * or the navigation icon finishes the screen or clears the selection. Menu actions pass the
 * adapter's selected conversations to confirmation dialogs, and an UpdateEvent for an ads-free
 * user re-runs observation and restyles the drop section.
 */
package sms.app.messages.app.message.box.message.me.presenter.block.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.BlockingActivityBinding as ActivityBlockingBinding
import androidx.core.content.ContextCompat as ColorResources
import kotlin.Lazy as LazyValue
import app.device.ActivityHelper
import app.device.getScreenId
import app.device.DateFormatter
import app.ads.helpers.loadBannerAd
import app.ads.helpers.loadInterstitialAd
import iq.AdCallback
import iq.AdapterItemClickListener
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity as BaseActivity
import iq.BlockViewModelFactory
import iq.BlockedMessagesActionCallback
import iq.BlockingActionCallback
import iq.HomeViewModelFactory
import backup.ui.FunctionObserver as LiveDataObserver
import iq.RecyclerScrollListener
import java.util.ArrayList
import events.AppEvent
import events.UpdateEvent
import app.blocklist.BlockedConversationAdapter
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel
import app.core.PaywallSettings
import app.core.SubscriptionInfoLoader
import app.core.logEventWithPrefix
import xj.ViewUtils
import app.backup.AdAnalytics
import app.premium.AlertDialogBuilder
import app.premium.PremiumDialogHelper

/**
 * Both view models come from ViewModelLazy delegates built in init, so neither is created until
 * its value is first read.
 */
class BlockingActivity : BaseActivity() {

    companion object
    {
        const val DEFAULT_COUNT = 0
    }
    /**
     * Neither this field nor dateFormatter is assigned in this class, but both are read when
     * onCreate builds the adapter, so they must be set before that point or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscriptionManagerCompat: SubscriptionInfoLoader
    lateinit var dateFormatter : DateFormatter
    /**
     * Assigned at the start of onCreate, and every view access below goes through it, so no
     * binding-based method may run before that.
     */
    lateinit var binding: ActivityBlockingBinding
    private val blockingViewModelDelegate: LazyValue<BlockViewModel>
    val homeViewModelDelegate: LazyValue<HomeViewModel>
    /**
     * Handed to the adapter in onCreate, and updateEmptyState picks between the list and the empty
     * message from whether this list is empty.
     */
    var blockedConvList: ArrayList<NativeAdModelWithData<Conversation>> = arrayListOf()
    private var adItemList: ArrayList<NativeAdModelWithData<Conversation>> = arrayListOf()
    lateinit var blockedMessagesAdapter: BlockedConversationAdapter
    /**
     * True while rows are selected; the back callback and the navigation click both read it to
     * choose between clearing the selection and finishing.
     */
    private var isSelectionToolbar = false
    private var isFirstTimeCall = false
    /**
     * The lambdas defer reading viewModelStore and the creation extras until the first value
     * access, which first happens in observeBlockedList during onCreate, after the activity is
     * attached.
     */
    init {
        // the factory objects are passed as the factory producers of the lazies
        val factory1 = BlockViewModelFactory(this)
        blockingViewModelDelegate = ViewModelLazy(
            BlockViewModel::class,
            { viewModelStore },
            factory1,
            { defaultViewModelCreationExtras }
        )
        val factory2 = HomeViewModelFactory(this)
        homeViewModelDelegate = ViewModelLazy(
            HomeViewModel::class,
            { viewModelStore },
            factory2,
            { defaultViewModelCreationExtras }
        )
    }

    /**
     * Enabled from the start, so it takes every back press for as long as it is registered: a
     * normal press finishes the activity, while in selection mode it only clears the selection.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isSelectionToolbar) {
                finish()
            } else {
                clearSelection()
            }
        }
    }

    /**
     * Clears the adapter's selection and then refreshes every row, so no checked state stays
     * visible on rows that are already bound.
     */
    fun clearSelection() {
        blockedMessagesAdapter.clearSelection()
        blockedMessagesAdapter.notifyDataSetChanged()
    }



    /**
     * Sets the empty state from the list's current contents first, then subscribes to the view
     * model's LiveData with the callback built with code 1. Both onCreate and the UpdateEvent path
     * call this, and each call registers another observer for the same lifecycle owner.
     */
    fun observeBlockedList() {
        updateEmptyState()
        blockingViewModelDelegate.value.getUpdatedConversationsData().observe(this, LiveDataObserver(BlockingActionCallback(this, 1)))

        blockingViewModelDelegate.value.observeConversations(this)

    }

    /**
     * Shows only the number in the subtitle, so three selected rows read "3", in the theme colour.
     */
    fun setSelectedCount(selectedCount: Int) {
        binding.toolbarSubtitle.text = selectedCount.toString()
        ViewUtils.setTextColorRes(binding.toolbarSubtitle, R.color.color_app_theme)
    }

    /**
     * Entry point used for selection changes; it simply forwards to setSelectionToolbar.
     */
    fun setSelectionMode(enable: Boolean) = setSelectionToolbar(enable)

    /**
     * Stores the mode flag, then swaps the toolbar between selection and normal layouts while
     * leaving alone any menu item that is not in the menu.
     */
    fun setSelectionToolbar(enable: Boolean) {
        this.isSelectionToolbar = enable
        with(binding) {
            val toolbar = this.toolbar

            if (enable) {
                toolbar.menu.findItem(R.id.delete)?.isVisible = true
                toolbar.menu.findItem(R.id.un_block)?.isVisible = true
                // The title is first made visible and then gone, so in selection mode the net
                // result is title GONE and subtitle VISIBLE, plus a close icon.
                if (toolbarTitle.visibility != View.VISIBLE) toolbarTitle.visibility =
                    View.VISIBLE
                if (toolbarTitle.visibility != View.GONE) toolbarTitle.visibility =
                    View.GONE
                if (toolbarSubtitle.visibility != View.VISIBLE) toolbarSubtitle.visibility =
                    View.VISIBLE
                //main toolbar icon
                toolbar.setNavigationIcon(R.drawable.ic_close)
            } else  {
                    toolbar.menu.findItem(R.id.delete)?.isVisible = false
                toolbar.menu.findItem(R.id.un_block)?.isVisible = false
                // Mirrors the branch above: the subtitle ends up GONE and the title VISIBLE, and
                // the navigation icon returns to the back arrow from PaywallSettings.
                if (toolbarTitle.visibility != View.VISIBLE) toolbarTitle.visibility =
                        View.VISIBLE
                if (toolbarSubtitle.visibility != View.VISIBLE) toolbarSubtitle.visibility =
                    View.VISIBLE
                if (toolbarSubtitle.visibility != View.GONE) toolbarSubtitle.visibility =
                    View.GONE

                toolbar.setNavigationIcon(PaywallSettings(this@BlockingActivity).getBackArrowIcon())
            }
        }
    }

    /**
     * With an empty list the recycler is hidden and the empty-list message is shown; otherwise the
     * message is hidden and the recycler shown. Each visibility is only written when it differs
     * from the current one.
     */
    fun updateEmptyState(): Any = with(binding) {
            if (blockedConvList.isEmpty()) {
                if (rvConversations.visibility != View.GONE) rvConversations.visibility =
                    View.GONE
                if (tvNoBlockList.visibility != View.VISIBLE) tvNoBlockList.visibility =
                    View.VISIBLE
                tvNoBlockList.text = resources.getString(R.string.blocked_messages_empty)
            } else {
                if (tvNoBlockList.visibility != View.GONE) tvNoBlockList.visibility =
                    View.GONE
                rvConversations.apply {
                    if (visibility != View.VISIBLE) visibility =
                        View.VISIBLE
                }
            }
    }

    /**
     * Reacts only to UpdateEvent and only when the user is now ads-free; it re-observes the list
     * and gives the drop section the same plain style that onCreate uses for pro users. For other
     * users the event changes nothing here.
     */
    override fun handleEvents(event: AppEvent) {
        super.handleEvents(event)
        if (event is UpdateEvent) {
            if (PaywallSettings(this).isAdsFree()) {
                binding.apply {

                    observeBlockedList()

                    if (ivPro.visibility != View.GONE) ivPro.visibility = View.GONE
                    if (divider.visibility != View.VISIBLE) divider.visibility = View.VISIBLE
                    dropMessageContainer.setBackgroundColor(ColorResources.getColor(this@BlockingActivity, R.color.white_color))
                    dropMessagePreference.setColorSummery(
                        ColorResources.getColor(
                            this@BlockingActivity,
                            R.color.contactSubtitle
                        )
                    )
                    dropMessagePreference.setColorTitle(
                        ColorResources.getColor(
                            this@BlockingActivity,
                            R.color.black_color
                        )
                    )
                    dropMessagePreference.setBoldTitle(false)
                }
            }
        }
    }
    /**
     * Order matters: the binding is set first, then the toolbar, ads and click listeners, then the
     * back callback, the adapter and the observation, and last the drop section styling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blocking)
        with(binding) {
            val toolbar = this.toolbar
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            setActionBarEnabled(true)

            toolbarTitle.setText(resources.getString(R.string.blocked_messages_title))

            toolbarTitle.setTextColor(
                ColorResources.getColor(
                    this@BlockingActivity,
                    R.color.black_color
                )
            )
            toolbar.setNavigationIcon(PaywallSettings(this@BlockingActivity).getBackArrowIcon())
            // The device counts as connected only if the active network has the validated
            // capability; a null network or null capabilities gives false through the safe call
            // and the == true check.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            val isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            // Ads load only when connected and not ads-free, and each ad type also needs its
            // remote flag. If the banner flag is off, or the user is offline or ads-free, the
            // banner container is hidden.
            if (isConnected && !PaywallSettings(this@BlockingActivity).isAdsFree()) {
                //show ads
                if (AdAnalytics.getFirebaseManager().getBoolean("enable_block_backpress_interstitial")) loadInterstitialAd(
                    this@BlockingActivity,
                    placement = ActivityHelper.getScreenId(this@BlockingActivity)
                )
                if (AdAnalytics.getFirebaseManager().getBoolean("enable_banner_ad")) loadBannerAd(
                    this@BlockingActivity,
                    placement = ActivityHelper.getScreenId(this@BlockingActivity),
                    bannerAdFrameLayout = adsLay,
                    adFailedListener = AdCallback(this@BlockingActivity, 0),
                    adFinishListener = AdCallback(this@BlockingActivity, 1)
                ) else if (adsLay.visibility != View.GONE) adsLay.visibility = View.GONE
            }
            else //no network or ad-free user
            {
                if (adsLay.visibility != View.GONE) adsLay.visibility = View.GONE
            }

            // Uses the same branching as the back callback, so tapping the icon in normal mode
            // finishes the screen through that callback.
            toolbar.setNavigationOnClickListener {
                if (!isSelectionToolbar) {
                    onBackPressedCallback.handleOnBackPressed()
                } else {
                    clearSelection()
                }
            }

            // A non-ads-free tap logs "drop_message_pro" and opens the premium dialog. An ads-free
            // tap flips the "drop" preference and the widget together, so a stored false becomes
            // true and the log reads "enable".
            dropMessagePreference.setOnClickListener {
                logEventWithPrefix(
                    if (!PaywallSettings(this@BlockingActivity).isAdsFree()) "drop_message_pro" else "drop_message",
                    "click",
                    "block",
                    true
                )
                if (!PaywallSettings(this@BlockingActivity).isAdsFree()) {
                    PremiumDialogHelper.showPremiumDialog(this@BlockingActivity, "block", "block", BlockingActionCallback(this@BlockingActivity, 0))
                } else {
                    val isDropEnabled = appPrefs.getBoolean("drop")
                    binding.dropMessagePreference.setWidget(!isDropEnabled)
                    appPrefs.putBoolean("drop", !isDropEnabled)
                    logEventWithPrefix("drop_message", if (isDropEnabled) "disable" else "enable", "block", true)
                }
            }

        }
        // Registered with this activity as the lifecycle owner, so the dispatcher removes the
        // callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        //Setting up recycler view
        blockedConvList.let {
            // The adapter takes the shared list, both lateinit fields and a click listener built
            // with code 0, so those fields must already be assigned here.
            blockedMessagesAdapter = BlockedConversationAdapter(this@BlockingActivity, it, subscriptionManagerCompat , dateFormatter, AdapterItemClickListener(this, 0))
        }

        binding.rvConversations.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        binding.rvConversations.layoutManager = layoutManager
        binding.rvConversations.adapter = blockedMessagesAdapter
        binding.rvConversations.addOnScrollListener(
            RecyclerScrollListener(
                layoutManager,
                this,0
        ))



        //observe blocked list
        observeBlockedList()

        //drop  message
        binding.apply {
            // Pro users get a white container with a divider and a regular title, and other users
            // get the blue drop background, white bold text and the pro badge. In both cases the
            // widget starts from the "drop" preference, which defaults to false.
            dropMessagePreference.setupWidget()
            val isProUser = PaywallSettings(this@BlockingActivity).isAdsFree()
            if(isProUser){

                if (ivPro.visibility != View.GONE) ivPro.visibility = View.GONE
                if (divider.visibility != View.VISIBLE) divider.visibility = View.VISIBLE
                dropMessageContainer.setBackgroundColor(ColorResources.getColor(this@BlockingActivity,R.color.white_color))
                dropMessagePreference.setColorSummery(ColorResources.getColor(this@BlockingActivity,R.color.contactSubtitle))
                dropMessagePreference.setColorTitle(ColorResources.getColor(this@BlockingActivity,R.color.black_color))
                dropMessagePreference.setBoldTitle(false)
            }
            else {
                if (ivPro.visibility != View.VISIBLE) ivPro.visibility = View.VISIBLE
                if (divider.visibility != View.GONE) divider.visibility = View.GONE
                dropMessageContainer.setBackgroundResource(R.drawable.rect_blue_drop)
                dropMessagePreference.setColorSummery(ColorResources.getColor(this@BlockingActivity,R.color.white))
                dropMessagePreference.setColorTitle(ColorResources.getColor(this@BlockingActivity,R.color.white))
                dropMessagePreference.setBoldTitle(true)
            }
            dropMessagePreference.setWidget(appPrefs.getBoolean("drop", false))

        }

    }

    /**
     * This inflates the delete and unblock items, and setSelectionToolbar later shows or hides
     * them.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.block_screen_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       when (item.itemId) {
            R.id.un_block -> {
                // The selected conversations are copied into a new list, which goes to the confirm
                // callback with code 2; cancel has no action.
                val list = ArrayList<Any>()
                list.addAll(blockedMessagesAdapter.getSelectedConversations())
                AlertDialogBuilder(this).show(
                    context = this@BlockingActivity,
                    title = getString(R.string.blocking_unblock_title),
                    message = getString(R.string.unblocked_messages_are),
                    confirmText = getString(R.string.blocking_unblock_title),
                    cancelText = getString(R.string.button_cancel),
                    confirmAction = BlockedMessagesActionCallback(
                        this@BlockingActivity,
                        list, 2
                    ),
                    cancelAction = null

                )
            }
            R.id.delete -> {
                logEventWithPrefix("delete", "long_click", "block", true)
                // The adapter's selected list itself is passed, with code 0, and its size picks
                // the plural message, so one row and five rows get different wording.
                val list = blockedMessagesAdapter.getSelectedConversations()
                val itemCount = list.size
                AlertDialogBuilder(this).show(
                    context = this@BlockingActivity,
                    title = getString(R.string.dialog_delete_title),
                    message = resources.getQuantityString(R.plurals.dialog_delete_message, itemCount, itemCount),
                    confirmText = getString(R.string.button_delete),
                    cancelText = getString(R.string.button_cancel),
                    confirmAction = BlockedMessagesActionCallback(
                        this@BlockingActivity,
                        list, 0
                    ),
                    cancelAction = null
                )
            }

        }
        // Both handled items still return the superclass result instead of reporting the event as
        // consumed.
        return super.onOptionsItemSelected(item)
    }

}
