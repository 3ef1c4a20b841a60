/*
 * Runs the settings screen. onCreate binds the layout, loads ads only on a validated network for
 * users without the ads-free flag, reads a remote-config JSON for the game link, and wires each
 * row either to onClick or to a dedicated sync listener. Stored preferences from appPrefs are
 * shown as row summaries, filled in onCreate and again in onResume. Message sync passes through
 * default-SMS-role and permission checks before startSync, whose two flags gate re-entry and the
 * auto-delete row. Pro rows act directly when the ads-free flag is set and otherwise hand off to
 * PremiumDialogHelper with a SettingsSelectionCallback.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.firebase.FirebaseManager.Companion.getFirebaseConfigBool
import app.ads.helpers.loadBannerAd
import app.ads.helpers.loadInterstitialAd
import options.AutoDeleteDialog
import xr.MessageDeleter
import com.selrabex.common.utilities.ads.AdModuleController
import app.core.PaywallSettings
import app.core.logEventWithPrefix
import app.core.sendDefaultFeedback
import bindings.SettingsActivityBinding as SettingsBinding
import dialog.AlertDialogBuilder as OptionAdapter
import dialog.OptionDialog
import dialog.OptionItem
import events.AppEvent
import events.ResetEvent
import events.ShutdownEvent
import events.UpdateEvent
import app.firebase.FirebaseManager
import fontwidget.FontWidgetSetter
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import no.PermissionManager
import no.NetworkChecker as PermissionManagerImpl
import app.premium.PremiumDialogHelper
import settings.SettingsAction
import settings.SettingsSelectionCallback
import app.sync.ContactRepository
import app.sync.SyncRepository
import settings.InjectableSettingsActivity
import input.InputDialog as SignatureDialog
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.about.AboutActivity
import sms.app.messages.app.message.box.message.me.presenter.locale.activity.AppLanguageActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.viewmodel.SettingViewModel
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetActivity
import sms.app.messages.app.message.box.message.me.presenter.thememode.ThemeModeActivity
import app.sync.observeSync
import typeface.TypefaceSetter
import app.device.PermissionRequester
import app.device.getAdId
import app.device.openNotificationSettings
import app.device.openUrlInChrome
import app.device.requestDefaultSmsApp
import app.premium.Toaster.showToast

/**
 * Handles row clicks itself through View.OnClickListener. The companion exposes selected fields
 * and actions to helper code and holds the live instance between onCreate and onDestroy.
 */
class SettingsActivity : InjectableSettingsActivity(), View.OnClickListener {

    /**
     * Label shown for the MMS size row. updateMmsSizeSummary replaces and shows it only when the
     * stored id is found in mms_sizes_ids; otherwise this field keeps its previous value and the
     * row is not touched.
     */
    private var maxMmsSizeSummary = "100KB"
    /**
     * Stored MMS size id, read when the MMS dialog opens. The preference default used there is
     * 300, not this initial 100.
     */
    private var maxMmsSizeId = 100
    /**
     * Index into the delayed-sending arrays. It is reloaded from the sendDelay preference before
     * the summary or dialog uses it, and it can also be written through the companion setter.
     */
    private var selectedDelay = 0
    /**
     * Auto-delete period in days, as last read by updateAutoDeleteSummary. A value of 0 selects
     * the never label.
     */
    private var selectedDays = 0
    private var gameZoneLink = ""

    /**
     * Position preselected in the MMS size dialog. It is the index of the stored id in
     * mms_sizes_ids, or -1 when that id is absent.
     */
    private var clickMms = 0
    /**
     * Position preselected in the text size dialog. It is taken from the textSize preference,
     * whose default is 1.
     */
    private var clickSize = 0

    private val settingViewModel: SettingViewModel by viewModels()

    /**
     * startSync casts this to ContactRepository, so the injected instance must be of that type or
     * each cast throws ClassCastException.
     */
    @Inject
    lateinit var syncRepository: SyncRepository

    @Inject
    lateinit var settingsHelper: MessageDeleter

    /**
     * Each click builds a fresh option dialog, so these fields hold only the most recently opened
     * instance.
     */
    private lateinit var textSizeDialog: OptionDialog
    private lateinit var sendDelayDialog: OptionDialog
    private lateinit var mmsSizeDialog: OptionDialog

    /**
     * Built on first access by SettingsAction and reused for every later showing. The cast throws
     * ClassCastException if SettingsAction returns another type.
     */
    val signatureDialog: SignatureDialog by lazy {
        SettingsAction(this, 4).invoke() as SignatureDialog
    }

    /**
     * Created lazily like signatureDialog and reused. showAutoDeleteDialog pushes the stored days
     * into it before each showing.
     */
    private val autoDeleteDialog by lazy {
        SettingsAction(this, 0).invoke() as AutoDeleteDialog
    }

    /**
     * The callback disables itself before re-dispatching, so the dispatcher skips it and falls
     * through to the default back handling. Left enabled, the dispatch would call it again
     * endlessly. Nothing re-enables it, so it acts once per instance.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        // Accessors of the Java callbacks in package settings (SettingsSelectionCallback,
        // SettingsAction, SettingsClickListener, SelectionJob).
        @JvmStatic
        fun getBinding(activity: SettingsActivity): SettingsBinding = activity.binding

        /**
         * Changes only the field. The sendDelay preference and the row summary are left as they
         * are.
         */
        @JvmStatic
        fun setSelectedDelay(activity: SettingsActivity, delay: Int) {
            activity.selectedDelay = delay
        }

        @JvmStatic
        fun getSelectedDelay(activity: SettingsActivity): Int = activity.selectedDelay

        @JvmStatic
        fun showSendDelayDialog(activity: SettingsActivity) = activity.showSendDelayDialog()

        /**
         * Runs the same path as the toolbar arrow and the system back press.
         */
        @JvmStatic
        fun handleBackPress(activity: SettingsActivity) = activity.onBackPressedCallback.handleOnBackPressed()

        /**
         * Goes through the sync row's listener, so the default-role and permission checks apply.
         */
        @JvmStatic
        fun onDefaultOrSyncClick(activity: SettingsActivity) = activity.binding.syncMessages.performClick()

        @JvmStatic
        fun getSettingsHelper(activity: SettingsActivity): MessageDeleter = activity.settingsHelper

        /**
         * Live instance for code outside the activity. It is set in onCreate and cleared in
         * onDestroy only if it still points at the instance being destroyed.
         */
        var settingsActivity: SettingsActivity? = null
            private set
    }

    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * startSync sets both flags. The message flag clears when syncMessages calls back, and the
     * conversation flag follows the syncing value reported by syncConversations. While either is
     * true, the sync row and the role result do not restart sync, and the auto-delete row is
     * refused.
     */
    private var isMsgSyncing = false
    private var isConvSyncing = false

    private lateinit var managePermissions: PermissionRequester
    /**
     * The six permissions requested from the sync row. The full list is also handed to
     * PermissionRequester when the permission result comes back incomplete.
     */
    private val list: List<String> = listOf(
        Manifest.permission.READ_SMS,
        Manifest.permission.SEND_SMS,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.RECEIVE_MMS,
        Manifest.permission.READ_PHONE_STATE
    )

    // Result of the request to become the default SMS app
    private val defaultAppLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == -1) {
                // A result code of -1 is Activity.RESULT_OK, meaning the role was granted. Sync
                // then starts unless one is already running.
                if (!isConvSyncing && !isMsgSyncing) {
                    startSync()
                }
            } else {
                // Any other result code, such as after the role prompt is dismissed, is only
                // logged and sync does not start.
                logEventWithPrefix("set_as_default_cancel", "click", "home", true)
            }
        }

    /**
     * Assigned in onCreate. Every method that touches views, including the companion getBinding,
     * needs onCreate to have run first.
     */
    private lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // Published right after the binding exists, so helpers reaching the binding through the
        // companion see a bound layout.
        settingsActivity = this

        // Register the backPressed callback
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        val toolBar = binding.toolbar
        setSupportActionBar(toolBar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setActionBarEnabled(true)

        // Set toolbar title and its color
        toolBar.toolbarTitle.setText(getString(R.string.title_settings))
        toolBar.toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.black_color))

        toolBar.toolbar.setNavigationIcon(PaywallSettings(this).getBackArrowIcon())

        // Toolbar navigation goes through the same callback as the system back press, so both
        // paths disable it and re-dispatch.
        toolBar.toolbar.setNavigationOnClickListener {
            // This replaces onBackPressed()
            onBackPressedCallback.handleOnBackPressed()
        }

        // The check below is true only when an active network exists and reports
        // NET_CAPABILITY_VALIDATED. With no active network, getNetworkCapabilities returns null
        // and the value is false.
        val cm = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val nc = cm.getNetworkCapabilities(
            cm.activeNetwork
        )
        val limitedConnection = nc != null && nc.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
        // Ads load only when that check passes and the ads-free flag is off. Otherwise the ad
        // container is hidden at once.
        if (limitedConnection && !PaywallSettings(this).isAdsFree
        ) {
            val interstitialAdId = getAdId(this)
            // Firebase is initialised before each remote-config read. The interstitial toggle is
            // passed to loadInterstitialAd as an argument rather than tested here.
            FirebaseManager.ensureInitialized()
            loadInterstitialAd(
                this,
                interstitialAdId,
                "app",
                getFirebaseConfigBool(
                    "enable_settings_backpress_interstitial"
                )
            )

            val bannerAdId = getAdId(this)
            FirebaseManager.ensureInitialized()
            val enableBanner = getFirebaseConfigBool("enable_banner_ad")
            // The last two lambdas show or hide the ad container. Which one runs is decided by
            // loadBannerAd.
            loadBannerAd(
                this,
                bannerAdId,
                "adaptive_banner",
                enableBanner,
                binding.adsLay,
                false,
                { binding.adsLay.visibility = View.VISIBLE },
                { binding.adsLay.visibility = View.GONE }
            )

        } else {
            binding.adsLay.visibility = View.GONE
        }

        // The value is expected to be a JSON object string, and its gamezone_link entry becomes
        // the link for the play game row. An empty value leaves gameZoneLink empty. Malformed text
        // or a missing key makes JSONObject or getString throw JSONException, which is not caught
        // here.
        val root = FirebaseManager.getFirebaseConfigString("home_top_game_or_language")
        if (root.isNotEmpty()) {
            gameZoneLink = JSONObject(root).getString("gamezone_link")
        }

        // Loads the send delay and auto-delete summaries, and shows the manage subscription row
        // only when the ads-free flag is set.
        refreshSettingsSummaries()

        refreshSettingsSummaries()

        // Theme mode - day / night / system
        binding.night.setOnClickListener(this)
        binding.textSize.setOnClickListener(this)
        binding.autoColor.setOnClickListener(this)
        binding.systemFont.setOnClickListener(this)
        binding.mmsSize.setOnClickListener(this)
        // The sync row has its own listener instead of onClick. The companion onDefaultOrSyncClick
        // triggers it through performClick.
        binding.syncMessages.setOnClickListener {
            // Sync needs the default SMS role and the SMS and contacts permissions
            if (!(permissionManager as PermissionManagerImpl).isDefaultSmsApp()) {
                // The result of the role request arrives in defaultAppLauncher, which starts sync
                // on success.
                requestDefaultSmsApp(defaultAppLauncher)
            } else if (PermissionManagerImpl(this).hasSmsPermissions() && PermissionManagerImpl(this).hasContactsPermission()) {
                // Role and permissions are both present. If a sync is already in progress it is
                // left to finish and no new one starts.
                if (!isConvSyncing && !isMsgSyncing) {
                    startSync()
                }
            } else {
                // onRequestPermissionsResult does not look at request code 0. It rechecks the
                // granted permissions itself.
                ActivityCompat.requestPermissions(this, list.toTypedArray(), 0)
            }
        }
        binding.notifications.setOnClickListener(this)
        binding.about.setOnClickListener(this)

        // Settings - Send delay
        binding.delayed.setOnClickListener(this)

        // Settings - Delivery confirmations
        binding.delivery.setOnClickListener(this)

        binding.languages.setOnClickListener(this)
        binding.swipeActions.setOnClickListener(this)
        binding.signature.setOnClickListener(this)
        binding.playGame.setOnClickListener(this)
        binding.widgetPro.setOnClickListener(this)
        binding.autoDelete.setOnClickListener(this)
        binding.feedback.setOnClickListener(this)
        binding.settingManageSubscription.setOnClickListener(this)
    }

    /**
     * Reads the send delay and auto-delete values into their rows. It also reads the ads-free flag
     * fresh on each call, so the manage subscription row follows the current status.
     */
    private fun refreshSettingsSummaries() {

        selectedDelay = appPrefs.getInt(0, "sendDelay")
        updateSendDelaySummary(selectedDelay)

        updateAutoDeleteSummary()

        if (PaywallSettings(this).isAdsFree) {
            binding.settingManageSubscription.visibility = View.VISIBLE
        } else binding.settingManageSubscription.visibility = View.GONE
    }

    /**
     * Runs for any request code and ignores grantResults, checking the current grants instead.
     * READ_SMS, SEND_SMS, READ_CONTACTS, RECEIVE_SMS and RECEIVE_MMS must all be granted for sync
     * to start here. READ_PHONE_STATE is requested but is not part of this check.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this, Manifest.permission.SEND_SMS
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECEIVE_SMS
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECEIVE_MMS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startSync()
        } else {
            // If any of those five permissions is missing, PermissionRequester is built over the
            // full list and shows its dialog. For users with ads on a validated network,
            // setPreventOpenAdForSystemDialogAndShare is called on the ad controller before the
            // dialog appears.
            managePermissions = PermissionRequester(this, list)
            if (!PaywallSettings(this).isAdsFree) {
                val cm = getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val nc = cm.getNetworkCapabilities(
                    cm.activeNetwork
                )
                val limitedConnection = nc != null && nc.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )

                if (limitedConnection) {
                    AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                }
            }
            managePermissions.showPermissionDialog(false)
        }
    }

    /**
     * Refreshes summaries and switches each time the screen returns to the foreground, so values
     * saved while it was covered appear without recreating the activity.
     */
    override fun onResume() {
        super.onResume()

        binding.apply {
            // Handling theme preferences
            val theme = appPrefs.getInt(0, "themeMode")
            // themeMode 0 and any unknown value show the system mode label, 1 shows day and 2
            // shows night. For example, a stored 5 shows the system label.
            night.setSummary(
                getString(
                    when (theme) {
                        0 -> R.string.system_mode
                        1 -> R.string.day_mode
                        2 -> R.string.night_mode
                        else -> R.string.system_mode
                    }
                )
            )

            // Handling text size preferences
            val textArray = resources.getStringArray(R.array.text_sizes)
            // Resets the text size preselection to the default position. The text size dialog
            // reloads the stored value when it opens.
            clickSize = 1
            val position = appPrefs.getInt(1, "textSize")
            // Positions 0 to 3 map to themselves and anything else maps to entry 1, so a stored 7
            // shows the second label. text_sizes must hold at least four entries.
            textSize.setSummary(
                textArray[when (position) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 1
                }]
            )

            // Handling other preferences
            autoColor.setWidgetView(appPrefs.getBoolean("autoColor", true))
            systemFont.setWidgetView(appPrefs.getBoolean("systemFont", false))
            delivery.setMessageDeliveredSwitch(appPrefs.getBoolean("message_delivery_confirmations", false))
            // A null signature leaves the summary as it is, while an empty one shows the default
            // signature summary.
            appPrefs.getString("signature")?.let {
                signature.setSummary(
                    it.takeIf { it.isNotEmpty() }
                        ?: resources.getString(R.string.settings_signature_summary)
                )
            }
        }
        updateTextSizeSummary()

        updateMmsSizeSummary()
        // Restores the progress bar from isConvSyncing, which may have changed while the screen
        // was hidden.
        updateSyncProgress()
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance registered. When the systemFont row restarts
        // the screen, the new instance may reach onCreate before this one is destroyed, and
        // clearing unconditionally would drop it.
        if (settingsActivity === this) settingsActivity = null
        super.onDestroy()
    }

    /**
     * Uses the same mapping as onResume: a stored position 0 to 3 picks that entry, and anything
     * else falls back to entry 1. For example, a stored 4 shows text_sizes[1].
     */
    fun updateTextSizeSummary() {
        val position = appPrefs.getInt(1, "textSize")
        val textSizes = resources.getStringArray(R.array.text_sizes)
        val selectedSize = when (position) {
            0 -> textSizes[0]
            1 -> textSizes[1]
            2 -> textSizes[2]
            3 -> textSizes[3]
            else -> textSizes[1]
        }
        binding.textSize.setSummary(selectedSize)
    }

    /**
     * mms_sizes and mms_sizes_ids are parallel arrays. The stored id (default 300) is looked up
     * among the ids, and its position picks the label. With ids [100, 300, 600], a stored 300
     * gives index 1 and the second label. An id not in the array, or an index past the labels,
     * leaves the row unchanged.
     */
    fun updateMmsSizeSummary() {
        val mmsSizes = resources.getStringArray(R.array.mms_sizes)
        val mmsSizeIds = resources.getIntArray(R.array.mms_sizes_ids)
        val savedId = appPrefs.getInt(300, "mmsSize")
        val idx = mmsSizeIds.indexOf(savedId)
        if (idx != -1 && idx < mmsSizes.size) {
            maxMmsSizeSummary = mmsSizes[idx]
            binding.mmsSize.setSummary(maxMmsSizeSummary)
        }
    }

    /**
     * Only UpdateEvent is handled, and it hides the ad container if it is still shown. Other
     * events are ignored.
     */
    override fun handleEvents(event: AppEvent) {
        when (event) {
            is UpdateEvent -> {
                if (binding.adsLay.visibility != View.GONE) {
                    binding.adsLay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stored days map to fixed labels for 0, 1, 7, 30 and 365. Any other count uses the plural
     * resource with the count filled in, so 90 gives the plural form for 90 days.
     */
    fun updateAutoDeleteSummary() {
        selectedDays = appPrefs.getInt(0, "autoDelete")

        val summary = when (selectedDays) {
            0 -> getString(R.string.settings_auto_delete_never)
            1 -> getString(R.string.settings_auto_delete_daily)
            7 -> getString(R.string.settings_auto_delete_weekly)
            30 -> getString(R.string.settings_auto_delete_monthly)
            365 -> getString(R.string.settings_auto_delete_yearly)
            else -> resources.getQuantityString(
                R.plurals.settings_auto_delete_summary, selectedDays, selectedDays
            )
        }

        binding.autoDelete.setSummary(summary)
    }

    /**
     * The selected index chooses both a label and a timing. Inside the timing array's range, the
     * summary is the label, a space, then the timing; index 2, for example, gives labels[2] plus a
     * space plus timing[2]. An index outside that range, such as -1, or an empty timing entry
     * falls back to labels[0]. The label array is indexed with the same value, so it needs at
     * least as many entries as the timing array.
     */
    fun updateSendDelaySummary(selectedItem: Int) {
        val delayedSendingLabels = resources.getStringArray(R.array.delayed_sending_labels_summary)
        val delaysArray = resources.getStringArray(R.array.delayed_sending_timing)

        val itemDelay =
            if (selectedItem in 0..delaysArray.size - 1) delaysArray[selectedItem] else ""
        val newSummary = if (itemDelay.isEmpty()) {
            delayedSendingLabels[0]
        } else {
            "${delayedSendingLabels[selectedItem]} $itemDelay"
        }

        binding.delayed.setSummary(newSummary)
    }

    /**
     * Only the conversation flag drives the bar, so the bar can be hidden while message sync is
     * still running.
     */
    fun updateSyncProgress() {
        binding.syncingProgress.visibility = if (isConvSyncing) View.VISIBLE else View.GONE
    }

    /**
     * The dialog is created once and reused, so the stored days are pushed into it before every
     * showing.
     */
    fun showAutoDeleteDialog() {
        val currentDays = appPrefs.getInt(0, "autoDelete")
        autoDeleteDialog.setSelectedDays(currentDays)
        autoDeleteDialog.show()
    }

    /**
     * Builds a new dialog on every call, with the stored delay preselected. It is reached from the
     * delayed row through the lambda given to PremiumDialogHelper, and from helper code through
     * the companion. The choice is passed to SettingsSelectionCallback.
     */
    fun showSendDelayDialog() {
        selectedDelay = appPrefs.getInt(0, "sendDelay")

        sendDelayDialog = OptionDialog(
            this,
            OptionAdapter(this),
            appPrefs
            , SettingsSelectionCallback(this, 9)
        )
        // The dialog lists delayed_sending_labels, while the row summary is built from
        // delayed_sending_labels_summary and delayed_sending_timing.
        sendDelayDialog.adapter.setItems(R.array.delayed_sending_labels, -1)
        sendDelayDialog.markDelaySending()

        val title = resources.getString(R.string.settings_delayed_title_dialog)
        sendDelayDialog.show(
            this,
            title, selectedDelay, false
        )
    }

    /**
     * The flags are set and the bar shown before any repository call, so clicks arriving meanwhile
     * see a sync in progress. The repository is reset, then messages and conversations are synced.
     * The message callback only clears its flag. Both conversation callbacks refresh the bar, and
     * the second also stores the reported syncing state. observeSync is given an empty handler.
     */
    fun startSync() {
        isConvSyncing = true
        isMsgSyncing = true
        updateSyncProgress()

        logEventWithPrefix("gen_sync_messages", "click", "sett", true)
        (syncRepository as ContactRepository).resetSync()
        (syncRepository as ContactRepository).syncMessages {
            isMsgSyncing = false
        }
        (syncRepository as ContactRepository).syncConversations(
            { updateSyncProgress() }) { syncing ->
            isConvSyncing = syncing
            updateSyncProgress()
        }
        observeSync(syncRepository) {}
    }

    /**
     * Navigation rows set i and fall through to the single startActivity at the end, while every
     * other row acts in place and returns early. A null view or an unknown id leaves i null, so
     * nothing happens.
     */
    override fun onClick(v: View?) {
        var i: Intent? = null

        when (v?.id) {
            R.id.night -> {
                logEventWithPrefix("theme_mode", "click", "sett", true)
                i = Intent(this, ThemeModeActivity::class.java)
            }

            R.id.textSize -> {
                // A new dialog is built on each click and preselects the stored text size, with
                // position 1 as the default. The choice is passed to SettingsSelectionCallback.
                textSizeDialog = OptionDialog(this, OptionAdapter(
                    this), appPrefs, SettingsSelectionCallback(this, 10))
                textSizeDialog.adapter.setItems(R.array.text_sizes, -1)
                clickSize = appPrefs.getInt(1, "textSize")

                val title = resources.getString(R.string.settings_text_size_title)
                textSizeDialog.show(
                    this,
                    title, clickSize, false
                )
                return
            }

            R.id.autoColor -> {
                // Flips the stored value, updates the switch, then posts ResetEvent on the default
                // EventBus. The logged action names the new state, so turning the option on logs
                // enable.
                val oldValue = appPrefs.getBoolean("autoColor", true)
                val newValue = !oldValue
                appPrefs.putBoolean("autoColor", newValue)
                binding.autoColor.setWidgetView(newValue)
                EventBus.getDefault().post(ResetEvent())

                logEventWithPrefix(
                    "automatic_contact_color",
                    if (oldValue) "disable" else "enable",
                    "sett",
                    true
                )
                return
            }

            R.id.systemFont -> {
                // A font change needs the screen rebuilt. After the new flag is saved and applied
                // to the typeface and the font widget, ShutdownEvent is posted, this activity
                // finishes, and it is restarted with its own intent.
                val oldValue = appPrefs.getBoolean("systemFont", false)
                val newValue = !oldValue
                appPrefs.putBoolean("systemFont", newValue)
                binding.systemFont.setWidgetView(newValue)
                logEventWithPrefix(
                    "system_font",
                    if (oldValue) "disable" else "enable",
                    "sett",
                    true
                )
                TypefaceSetter(this).apply(appPrefs.getFlag("systemFont"))
                FontWidgetSetter(this).update(appPrefs.getFlag("systemFont"))

                EventBus.getDefault().post(ShutdownEvent())
                finish()
                // Zero transition resources remove the close and open animations, so the restart
                // looks like an in-place refresh.
                overridePendingTransition(0, 0)
                startActivity(intent)
                overridePendingTransition(0, 0)
                return
            }

            R.id.mmsSize -> {
                // The dialog reports a list position, and the lambda turns it into the id at that
                // position in mms_sizes_ids before calling the callback, so index 1 delivers
                // ids[1]. The cast to Int throws ClassCastException if the dialog passes another
                // type.
                mmsSizeDialog =
                    OptionDialog(
                        this,
                        OptionAdapter(this),
                        appPrefs
                    ) { index -> SettingsSelectionCallback(this, 8).invoke(resources.getIntArray(R.array.mms_sizes_ids)[index as Int]) }
                mmsSizeDialog.adapter.setItems(R.array.mms_sizes, R.array.mms_sizes_ids)

                val mmsSizesRawValues = resources.getIntArray(R.array.mms_sizes_ids)
                maxMmsSizeId = appPrefs.getInt(300, "mmsSize")
                val mmsSizes = resources.getStringArray(R.array.mms_sizes)
                // Pairs each label with its id and takes the position of the stored id. With ids
                // [100, 300, 600] and a stored 300 this gives 1, and an unknown id gives -1. Ids
                // are read by label index, so the two arrays must have the same length.
                clickMms = mmsSizes.mapIndexed { index, title -> OptionItem(title, mmsSizesRawValues[index]) }
                    .map { item -> item.id }.indexOf(maxMmsSizeId)

                val title = resources.getString(R.string.settings_mms_size_title)
                mmsSizeDialog.show(
                    this, title, clickMms, false
                )
                return
            }

            R.id.about -> {
                logEventWithPrefix("gen_about_us", "click", "sett", true)
                i = Intent(this, AboutActivity::class.java)
            }

            // In this branch the delay dialog opens only from the lambda given to
            // PremiumDialogHelper. The logged event name ends in _pro only for users without the
            // ads-free flag.
            R.id.delayed -> {

                val isAdsFree = PaywallSettings(this).isAdsFree

                logEventWithPrefix(
                    if (isAdsFree) "gen_delay_sending"
                    else "gen_delay_sending_pro", "click", "sett", true
                )

                PremiumDialogHelper.showPremiumDialog(
                    this,
                    "settings_del_send",
                    "gen_delay_sending"
                ) {
                    showSendDelayDialog()
                }

                return
            }

            // Ads-free users toggle delivery confirmations directly. Others are logged as a pro
            // click and shown the premium dialog, whose result is passed to
            // SettingsSelectionCallback.
            R.id.delivery -> {
                var isAdsFree = PaywallSettings(this).isAdsFree

                if (!isAdsFree) logEventWithPrefix("gen_delivery_confirmation_pro",
                    "click",
                    "sett",
                    true)

                if (isAdsFree) {
                    val oldValue = appPrefs.getBoolean("message_delivery_confirmations", false)
                    val newValue = !oldValue
                    appPrefs.putBoolean("message_delivery_confirmations", newValue)
                    binding.delivery.setMessageDeliveredSwitch(newValue)
                    logEventWithPrefix(
                        "gen_delivery_confirmation",
                        if (oldValue) "disable" else "enable",
                        "sett",
                        true
                    )
                } else {
                    PremiumDialogHelper.showPremiumDialog(
                        this,
                        "settings_del_conf",
                        "gen_deliv_confirm"
                    ) { SettingsSelectionCallback(this, 2).invoke(it) }
                }

                return
            }

            R.id.languages -> {
                logEventWithPrefix("gen_app_lang", "click", "sett", true)
                i = Intent(this, AppLanguageActivity::class.java)
            }

            // Ads-free users fall through to open SwipeSettingsActivity at the end of onClick.
            // Others see the premium dialog and return.
            R.id.swipeActions -> {
                val isAdsFree = PaywallSettings(this).isAdsFree
                logEventWithPrefix(
                    if (isAdsFree) "gen_swipe_actions"
                    else "gen_swipe_actions_pro", "click", "sett", true
                )
                if (isAdsFree) {
                    i = Intent(this, SwipeSettingsActivity::class.java)
                } else {
                    PremiumDialogHelper.showPremiumDialog(
                        this,
                        "settings_swipe_action",
                        "swipe"
                    ) { SettingsSelectionCallback(this, 5).invoke(it) }
                    return
                }
            }

            R.id.signature -> {
                val isAdsFree = PaywallSettings(this).isAdsFree

                if (!isAdsFree) logEventWithPrefix("gen_sign_pro", "click", "sett", true)

                // The reused signature dialog is loaded with the stored signature, or an empty
                // string when none is saved, before it is shown.
                if (isAdsFree) {
                    val dialog = signatureDialog
                    val s: String? = appPrefs.getString("signature")
                    dialog.setSignature(s ?: "")
                    dialog.show()
                } else {
                    PremiumDialogHelper.showPremiumDialog(
                        this,
                        "settings_signature",
                        "gen_sign"
                    ) { SettingsSelectionCallback(this, 6).invoke(it) }
                }

                return
            }

            R.id.feedback -> {
                logEventWithPrefix("gen_app_feedback", "click", "sett", true)
                sendDefaultFeedback(this, appPrefs)
                return
            }

            R.id.setting_manage_subscription -> {
                logEventWithPrefix("gen_manage_subscription", "click", "sett", true)
                // Any exception from starting the view intent, such as no app able to open the
                // store's subscriptions page, is turned into a toast.
                try {
                    val uri = Uri.parse(
                        "https://play.google.com/store/account/subscriptions"
                    )
                    val intent = Intent(
                        Intent.ACTION_VIEW, uri
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    val message = this@SettingsActivity.resources.getString(
                        R.string.play_store_not_available
                    )
                    showToast(
                        this@SettingsActivity,
                        message
                    )
                }

                return
            }

            R.id.play_game -> {
                logEventWithPrefix("games", "click", "sett", true)

                // Uses the same validated-network test as onCreate. Without a validated network, a
                // no-internet toast is shown instead of opening gameZoneLink. A failure while
                // opening the link shows a fixed English message instead.
                val cm = getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val nc = cm.getNetworkCapabilities(
                    cm.activeNetwork
                )
                val limitedConnection = nc != null && nc.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
                var message: String? = null

                if (limitedConnection) {
                    try {
                        openUrlInChrome(
                            gameZoneLink
                        )
                    } catch (e: Exception) {
                        message = "Browser not found!"
                    }
                } else {
                    message = this@SettingsActivity.resources.getString(
                        R.string.no_internet
                    )
                }

                if (message != null) {
                    showToast(
                        this@SettingsActivity,
                        message
                    )
                }

                return
            }

            R.id.widgetPro -> {
                val isAdsFree = PaywallSettings(this).isAdsFree

                logEventWithPrefix(
                    if (isAdsFree) "gen_widget_guide"
                    else "gen_widget_guide_pro",
                    "click",
                    "sett",
                    true
                )

                // Ads-free users reach WidgetActivity through the shared startActivity at the end.
                // Others stop after the premium dialog.
                if (isAdsFree) {
                    i = Intent(this, WidgetActivity::class.java)
                } else {
                    PremiumDialogHelper.showPremiumDialog(
                        this,
                        "settings_sc_widget",
                        "widget"
                    ) { SettingsSelectionCallback(this, 7).invoke(it) }
                    return
                }
            }

            R.id.autoDelete -> {
                // Auto delete is refused with a wait toast while either sync flag is set. This
                // check comes before any premium check or logging.
                if (isConvSyncing || isMsgSyncing) {
                    val message = this.resources.getString(
                        R.string.sync_progress_wait
                    )
                    showToast(
                        this,
                        message
                    )
                    return
                }
                var isAdsFree = PaywallSettings(this).isAdsFree

                logEventWithPrefix(
                    if (isAdsFree) "gen_auto_delete"
                    else "gen_auto_delete_pro",
                    "click",
                    "sett",
                    true
                )

                if (isAdsFree) {
                    showAutoDeleteDialog()
                } else {
                    PremiumDialogHelper.showPremiumDialog(
                        this,
                        "settings_del_old_msg",
                        "gen_auto_delete"
                    ) { SettingsSelectionCallback(this, 3).invoke(it) }
                }

                return
            }

            R.id.notifications -> {
                logEventWithPrefix("gen_notifications", "click", "sett", true)
                openNotificationSettings(
                    0L, false
                )
                return
            }
        }

        // Only navigation branches reach this point. Passing null options behaves like the plain
        // startActivity call.
        if (i != null) {
            startActivity(i, null)
        }
    }
}
