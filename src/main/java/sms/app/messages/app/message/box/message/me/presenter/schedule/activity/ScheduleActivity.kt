/*
 * Shows the user's scheduled messages in a RecyclerView and loads a banner and an interstitial ad
 * only when the app is not ads-free and the active network is validated. In onCreate the adapter
 * is built over scheduledMessagesList, and then the activity starts observing the view model, so
 * the adapter exists before any list update runs. Each emitted list goes through
 * updateMessageList, which wraps the messages, refills the adapter's list in place and switches
 * the empty-state views. Adding a message, back, toolbar home and the exact-alarm settings result
 * all end in openContactScreen, which finishes this activity.
 */
package sms.app.messages.app.message.box.message.me.presenter.schedule.activity

import app.actions.ScheduleMessagesHelper as AdIdProvider
import schedule.TimePicker as MixpanelManager
import adapter.ScheduleMessagesAdapter
import app.firebase.FirebaseManager as AdAnalytics
import android.app.AlarmManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import schedule.ConversationOpener as ConversationAction
import base.BaseActivity
import base.prepareForNavigation
import base.setupStatusBar
import com.selrabex.common.utilities.ads.AdModuleController
import com.selrabex.common.utilities.ads.model.DataWithNativeAd
import app.device.ActivityHelper
import app.device.DateFormatter
import androidx.appcompat.app.AlertDialog as AlertDialogWrapper
import app.ads.helpers.loadBannerAd
import app.ads.helpers.loadInterstitialAd
import javax.inject.Inject
import listeners.RecyclerViewScrollLoadMoreSetListener
import no.PermissionManager
import prefs.AppPreference
import app.core.PaywallSettings
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.databinding.ActivityScheduleBinding
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity
import sms.app.messages.app.message.box.message.me.presenter.schedule.viewmodel.ScheduleMessagesViewModel

class ScheduleActivity : BaseActivity() {
    /**
     * Assigned in onCreate, and every view access, including updateMessageList, goes through it,
     * so it must be set before the observer fires.
     */
    private lateinit var binding: ActivityScheduleBinding

    /**
     * Used only by the adapter's delete callback, to delete a scheduled message by its id.
     */
    @Inject
    lateinit var timePicker: MixpanelManager

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var analyticsTracker: PermissionManager

    @Inject
    lateinit var notificationHelper: AdIdProvider

    /**
     * Created in onCreate before the observer is registered, because updateMessageList calls
     * notifyDataSetChanged on it.
     */
    private lateinit var scheduleMessagesAdapter: ScheduleMessagesAdapter
    private var dialog: AlertDialogWrapper? = null
    /**
     * The same instance is handed to the adapter, so updateMessageList clears and refills it
     * instead of reassigning it; a new list here would leave the adapter showing stale data.
     */
    private var scheduledMessagesList: ArrayList<NativeAdModelWithData<ScheduledMessage>> = ArrayList()
    /**
     * Scratch list rebuilt on every update and then copied into scheduledMessagesList.
     */
    private var adItemList: ArrayList<NativeAdModelWithData<ScheduledMessage>> = ArrayList()

    private val scheduleMessagesViewModel : ScheduleMessagesViewModel by viewModels()
    private var isFirstTimeCall = false
    /**
     * Enabled from the start, so back never finishes this screen directly and always goes to the
     * contact screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            openContactScreen()
        }
    }
    /**
     * Registered as a property initializer so it exists before the activity is started; the result
     * is ignored, and the contact screen opens whether or not exact alarms were allowed.
     */
    private val requestScheduleAlarmPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        openContactScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@ScheduleActivity, R.layout.activity_schedule)
        binding.apply {
                setSupportActionBar(myToolbar)
                supportActionBar?.setDisplayShowTitleEnabled(false)
                txtTitle.text = resources.getString(R.string.scheduled_messages)
                setupStatusBar(true)
                // Bound to this activity's lifecycle, so the callback is removed when the activity
                // is destroyed.
                onBackPressedDispatcher.addCallback(this@ScheduleActivity, onBackPressedCallback)
                txtTitle.setTextColor(ContextCompat.getColor(this@ScheduleActivity, R.color.black_color))
                myToolbar.setNavigationIcon(PaywallSettings(this@ScheduleActivity).getBackIconRes())

                // Banner only when ads are not removed, the network is validated and the remote flag is on
                if ((!PaywallSettings(this@ScheduleActivity).isAdsFree()) && run {
                        // With no active network, getNetworkCapabilities gives null and the check
                        // is false; a network that is connected but not validated also gives
                        // false, so the banner is hidden.
                        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                    } && AdAnalytics.getBoolean("enable_banner_ad")
                ) {
                    // afterRemovedCallback triggers a back press, which the callback above turns
                    // into a move to the contact screen; a load failure only hides the container.
                    loadBannerAd(
                        context = this@ScheduleActivity,
                        adUnitId =  ActivityHelper.getAdUnitId(this@ScheduleActivity),
                        placementName = null,
                        canShowAd = AdAnalytics.getBoolean("enable_banner_ad"),
                        adContainer = flBottomAds,
                        isRemoteConfigCalled = false,
                        linearLayoutReference = null,
                        isRecreateCalled = false,
                        afterRemovedCallback = { onBackPressedDispatcher.onBackPressed() },
                        adFailedCallBack = { flBottomAds.visibility = View.GONE })
                } else {
                    // Collapses the container when no banner is loaded, so it takes no space in
                    // the layout.
                    if (flBottomAds.visibility != View.GONE){
                        flBottomAds.visibility = View.GONE
                    }

                }

                // Unlike the banner, this check has no remote flag; the
                // "enable_schedule_backpress_interstitial" value is passed into loadInterstitialAd
                // instead.
                if ((!PaywallSettings(this@ScheduleActivity).isAdsFree()) && run {
                        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                    }) {
                    prepareForNavigation()
                    // While "open_from_reward_ad" is true, no interstitial is loaded here.
                    if (AppPreference.getBoolean("open_from_reward_ad")
                            .not()
                    ) {

                        loadInterstitialAd(
                            this@ScheduleActivity,
                            ActivityHelper.getAdUnitId(this@ScheduleActivity),
                            "app",
                            AdAnalytics.getBoolean("enable_schedule_backpress_interstitial")
                        )
                    }
                }

                // Adding a message never opens the contact screen directly; it first goes through
                // the exact-alarm check.
                addMessageButton.setOnClickListener {
                    checkExactAlarmPermission()
                }
                scheduleMessagesAdapter = ScheduleMessagesAdapter(
                    context = this@ScheduleActivity,
                    messagesList =  scheduledMessagesList,
                    dateFormatter = dateFormatter,
                    onContentClick = {
                        scheduleMessage: ScheduledMessage ->
                        AppPreference.putBoolean("scheduleClick", true)
                        ConversationAction
                            .openConversation(
                                context = this@ScheduleActivity,
                                contentUri = scheduleMessage.threadId,
                                allowGroupReply = false,
                                shouldOpenSendMessageView = false,
                                shouldOpenScheduleSendScreen = true
                            ) {
                                // Opens the conversation by threadId with the schedule-send screen
                                // flag set, and unlike openContactScreen it does not finish this
                                // activity.
                                setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                        prepareForNavigation()
                    },
                    onDeleteClick = { scheduleMessage: ScheduledMessage -> timePicker.delete(this@ScheduleActivity, scheduleMessage.id) },
                    )
                val layoutManager = LinearLayoutManager(this@ScheduleActivity)
                recyclerView.apply {
                    this.layoutManager = layoutManager
                    adapter = this@ScheduleActivity.scheduleMessagesAdapter
                    // Gets the same layoutManager instance that the RecyclerView uses.
                    addOnScrollListener(
                        RecyclerViewScrollLoadMoreSetListener(
                            layoutManager,
                            this@ScheduleActivity,
                            2
                        )
                    )
                }
            }
        // Every emission replaces the whole displayed list, and LiveData delivers it on the main
        // thread.
        scheduleMessagesViewModel.updatedScheduleMessage.observe(this) {
            updateMessageList(it)
        }
        // Called on every onCreate; the view model outlives a recreation, but the observer from
        // the old activity is tied to its destroyed lifecycle and is removed with it.
        scheduleMessagesViewModel.observeScheduleMessages(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Toolbar home takes the same path as back, then still returns super's result.
        if (item.itemId == android.R.id.home)
            onBackPressedCallback.handleOnBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun checkExactAlarmPermission() {

        // Only Android 12 (S) and later need the canScheduleExactAlarms check; older versions, or
        // a null AlarmManager, go straight to the contact screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(this@ScheduleActivity, AlarmManager::class.java)
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                if ((!PaywallSettings(this@ScheduleActivity).isAdsFree()) && run {
                        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                    }) {
                    // The ad module is flagged before leaving for the system settings screen, but
                    // only when ads are in use.
                    AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                }
                val intent = Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                }
                requestScheduleAlarmPermissionLauncher.launch(intent)
            }else{
                openContactScreen()
            }
        }else{
            openContactScreen()
        }
    }

    /**
     * Sets "scheduleClick", starts ContactActivity and finishes this activity, so back from the
     * contact screen does not return here.
     */
    fun openContactScreen() {
        prepareForNavigation()
        AppPreference.putBoolean("scheduleClick",true)
        val intent = Intent(this, ContactActivity::class.java)
        startActivity(intent, null)
        finish()
    }

    /**
     * Example: 3 messages give 3 wrapped items, the empty-state views are hidden and the adapter
     * shows 3 rows; 0 messages show both the text and the image. The first branch hides only the
     * text, and the second block sets both views, so the second block decides what ends up
     * visible.
     */
    private fun updateMessageList(scheduledMessage: List<ScheduledMessage>) {
        adItemList.clear()
        if (scheduledMessage.isNotEmpty()) {
            // Each message becomes one NativeAdModelWithData around a DataWithNativeAd and no ad
            // entries are added, so the item count equals the message count.
            adItemList.addAll(scheduledMessage.map {
                NativeAdModelWithData(
                   DataWithNativeAd(it)
                )
            }.toMutableList())
            binding.tvNoMessages.isVisible = false
        } else {
            binding.tvNoMessages.isVisible = true
            binding.imgNoMessage.isVisible = true
        }
        if ((!PaywallSettings(this@ScheduleActivity).isAdsFree()) && !isFirstTimeCall) {
            isFirstTimeCall = true
        }
        (this@ScheduleActivity).let {
            scheduledMessagesList.clear()
            if (adItemList.isEmpty()) {
                binding.imgNoMessage.isVisible = true
                binding.tvNoMessages.isVisible = true
            } else {
                binding.imgNoMessage.isVisible = false
                binding.tvNoMessages.isVisible = false
                scheduledMessagesList.addAll(adItemList)
            }
            // Rebinds every row with no item animations, because the list was replaced wholesale.
            scheduleMessagesAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val INITIAL_STATE = 0

    }
}
