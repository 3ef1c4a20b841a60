/*
 * Shows notification settings either app-wide (threadId 0) or for one conversation, chosen by the
 * "threadId" intent extra read in onCreate. onCreate inflates the layout and hides rows that do
 * not apply to the Android version or to per-conversation mode. It also decides whether, and
 * which, ad goes into container f, then wires click listeners to the companion helpers. The
 * helpers, dialogs and onResume all read and write flags through appPref, so onResume re-syncs
 * every widget after a dialog or system screen closes. Quick reply depends on the overlay
 * permission: a tap without it opens the system permission screen, and onActivityResult finishes
 * the toggle once permission is granted.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.q0_2

import bindings.NotificationSettingsActivityBinding as NotificationSettingsBinding

import com.bumptech.glide.d_2
import com.selrabex.common.utilities.ads.AdModuleController


import app.device.ActivityHelper

import app.ads.helpers.buildLargeNativeAdJson
import app.ads.helpers.loadBannerAd
import app.ads.helpers.showNativeAdWithDefaults

import app.remoteconfig.RemoteConfigValues as RemoteConfig

import colors.ColorResolver

import prefs.AppPreference

import sms.app.messages.app.message.box.message.me.R

import app.core.PaywallSettings
import app.core.logEventWithPrefix

import dialog.AlertDialogBuilder
import dialog.OptionDialog

import app.firebase.FirebaseManager

import app.configinit.ConfigInitializer

import xj.ViewUtils

import xo.BackupStorage

import base.ActivityCallback
import base.BaseActivity

import actions.ActionCallback

/**
 * appPref and notificationManager are lateinit and are not assigned in this class, so they must be
 * set from outside before onCreate's listeners or onResume use them.
 */
class NotificationSettingsActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INT = 0
        /**
         * Holds the most recently created instance so the static helpers and onActivityResult can
         * check the overlay permission and launch the permission screen; each onCreate overwrites
         * it.
         */
        private var notActivity: Activity? = null

        /**
         * Without overlay permission, it opens the system overlay-permission page for this package
         * and leaves the stored flag unchanged; the return arrives in onActivityResult under
         * REPLY_RESULT_CODE. With permission, it inverts "notification_quick_reply" and mirrors
         * the new value onto m's widget. The logged action is read back from preferences after
         * that, so a trip to the permission screen logs the unchanged value.
         */
        private fun toggleQuickReply(
            instance: NotificationSettingsActivity,
            binding: NotificationSettingsBinding,
        ) {
            if (!Settings.canDrawOverlays(notActivity)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${notActivity?.packageName}")
                )
                notActivity?.startActivityForResult(intent, REPLY_RESULT_CODE)
            } else {
                // The default is true only below Android N (API 24), so on those versions a
                // never-set flag counts as enabled and the first tap stores false.
                val enabled =
                    instance.appPref.getBoolean(
                        key = "notification_quick_reply",
                        defaultValue = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    )
                binding.m.apply {
                    if (enabled) {
                        with(instance.appPref) { putBoolean("notification_quick_reply", false) }
                        setWidget(false)
                    } else {
                        with(instance.appPref) { putBoolean("notification_quick_reply", true) }
                        setWidget(true)
                    }
                }
            }
            logEventWithPrefix(
                category = "quick_reply",
                action = if (instance.appPref.getBoolean(
                        "notification_quick_reply",
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    )
                ) "enable" else "disable",
                categoryPrefix = "gen_noti",
                withFirebase = true
            )
        }

        private fun toggleWakeScreen(instance: NotificationSettingsActivity) {
            // Passes 0L as the thread id, while onResume reads the same setting with the current
            // threadId; the new value is always written under the single key "notification_wake".
            val enabled = with(instance.appPref) { isWakeScreen(0L) }

            // The logged action string is chosen from the state before the tap, in the same branch
            // that stores and shows the inverse.
            val action = if (enabled) {
                instance.binding.v.setWidget(false)
                with(instance.appPref) { putBoolean("notification_wake", false) }
                "enable"
            } else {
                instance.binding.v.setWidget(true)
                with(instance.appPref) { putBoolean("notification_wake", true) }
                "disable"
            }
            logEventWithPrefix(
                category = "wake_screen",
                action = action,
                categoryPrefix = "gen_noti",
                withFirebase = true
            )
        }

        /**
         * Builds a fresh single-choice dialog over R.array.notification_preview_options on every
         * call, replacing previewModeDialog, and PreviewModeCallback handles the selection.
         * clickPreview keeps the mode that was stored when the dialog opened, and the same value
         * is passed to show.
         */
        private fun showPreviewModeDialog(instance: NotificationSettingsActivity) {
            instance.previewModeDialog = OptionDialog(
                instance,
                AlertDialogBuilder(instance),
                instance.appPref,
                PreviewModeCallback(instance))
            // -1 starts with nothing selected; the next line then checks the stored mode for
            // threadId.
            instance.previewModeDialog.adapter.setSingleChoiceItems(R.array.notification_preview_options, -1)
            instance.previewModeDialog.adapter.setCheckedItem(instance.appPref.getPreviewMode(instance.threadId))
            instance.clickPreview = instance.appPref.getPreviewMode(instance.threadId)
            val title = instance.resources.getString(R.string.settings_notification_previews_title)
            instance.previewModeDialog.show(instance, title, instance.clickPreview, false)
        }

        /**
         * Calls the callback's handler directly, so toolbar navigation runs the same code as that
         * back callback.
         */
        private fun onBackPressedReturn(activity: NotificationSettingsActivity) {
            activity.onBackPressedCallback.handleOnBackPressed()
        }

        /**
         * On API 26 (O) and newer, it clears this conversation's notification when threadId is
         * nonzero, then opens the system page for the channel id that notificationManager returns
         * for threadId. Below O, nothing opens, but the click is still logged and the ad step
         * below still runs.
         */
        private fun openChannelSettings(activity: NotificationSettingsActivity) {
            logEventWithPrefix("notifications", "click", "gen_noti", true)
            d_2.e("(notificationsO) ThreadId: ${activity.threadId}")
            val threadId = activity.threadId
            val notificationManager = activity.notificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (threadId != 0L) {
                    notificationManager.clearNotification(threadId)
                }

                val channelId = notificationManager.getChannelId(threadId)

                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                activity.startActivity(intent)

            }

            // Only for users who are not ads-free and who have a validated network, the ad
            // controller is told through setPreventOpenAdForSystemDialogAndShare that a system
            // screen is being opened.
            val paywallSettings = PaywallSettings(activity)
            if (!paywallSettings.isAdsFree()) {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // The network counts as available only when the active network reports
                // NET_CAPABILITY_VALIDATED; with no active network, the capabilities are null and
                // the elvis yields false.
                val isNetworkAvailable = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                if (isNetworkAvailable) {
                    AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                }
            }
        }

        /**
         * Request code matched in onActivityResult to recognise the return from the
         * overlay-permission screen.
         */
        private const val REPLY_RESULT_CODE = 111
    }

    private lateinit var binding: NotificationSettingsBinding
    private lateinit var previewModeDialog: OptionDialog
    private var clickPreview = 0
    /**
     * 0 means app-wide settings; any other value is the conversation id taken from the launching
     * intent.
     */
    private var threadId: Long = DEFAULT_INT.toLong()
    private lateinit var actionsDialog: OptionDialog
    lateinit var notificationManager: BackupStorage
    lateinit var appPref: AppPreference
    private val onBackPressedCallback: OnBackPressedCallback = q0_2(this, 13)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_settings)
        // Set before any listener can fire, because the companion helpers and onActivityResult
        // read it.
        notActivity = this

        // A missing extra yields 0, which selects app-wide mode; the elvis also covers a null
        // intent.
        threadId = intent?.getLongExtra("threadId", DEFAULT_INT.toLong()) ?: 0L

        // Settings for a single conversation hide the app-wide action and reply options
        if (threadId != DEFAULT_INT.toLong()) {
            with(binding) {
                e.setVisibility(View.GONE)
                a.setVisibility(View.GONE)
                b.setVisibility(View.GONE)
                c.setVisibility(View.GONE)
                n.setVisibility(View.GONE)
                p.setVisibility(View.GONE)
                m.setVisibility(View.GONE)
                o.setVisibility(View.GONE)
                g.setVisibility(View.GONE)
                val paywallSettings = PaywallSettings(this@NotificationSettingsActivity)
                // Ads are attempted only for users who are not ads-free and who have a validated
                // network; in every other case container f is hidden.
                if (!paywallSettings.isAdsFree()) {
                    val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    val isNetworkAvailable = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                    if (isNetworkAvailable){
                        val screenWidth =  ActivityHelper.getScreenWidth(this@NotificationSettingsActivity)
                        // Screens wider than 1280 px pick a format from the remote
                        // "big_native_ad_type" value. "big_native" shows a large native ad gated
                        // by "enable_native_ad", and "square_banner" loads a square banner. Any
                        // other value leaves f untouched and empty. Narrower screens load a
                        // regular banner gated by "enable_banner_ad".
                        if (screenWidth > 1280){
                            val moduleName = "big_native_ad_type"
                            val adType = RemoteConfig.getString(moduleName)
                            if (adType == "big_native"){
                                // The config is initialised before each Firebase flag read in this
                                // method.
                                ConfigInitializer.ensureInitialized()
                                val enableNative = FirebaseManager.getFirebaseConfigBool("enable_native_ad")
                                val adJSON = buildLargeNativeAdJson(this@NotificationSettingsActivity)
                                showNativeAdWithDefaults(
                                    activity = this@NotificationSettingsActivity, container = f,
                                    moduleCommonName = "cust_noti",
                                    _native = enableNative,
                                    largeADUnit = adJSON
                                )
                            }else if (adType == "square_banner" ){
                                loadBannerAd(
                                    activity = this@NotificationSettingsActivity,
                                    moduleCommonName = "cust_noti",
                                    adType = "square_banner",
                                    container = f,
                                    isSquareAd = true,
                                )
                            }
                        }else{
                            ConfigInitializer.ensureInitialized()
                            val enableBanner = FirebaseManager.getFirebaseConfigBool("enable_banner_ad")
                            loadBannerAd(
                                activity = this@NotificationSettingsActivity,
                                moduleCommonName = "cust_noti",
                                banner = enableBanner,
                                container = f,
                                onAdLoaded = ActivityCallback(0, this@NotificationSettingsActivity),
                                onAdFailed = ActivityCallback(1, this@NotificationSettingsActivity),
                            )
                        }
                    }else{
                        f.setVisibility(View.GONE)
                    }
                }else{
                    f.setVisibility(View.GONE)
                }
            }
        } else {
            // App-wide mode always uses a regular banner, with the unit name from
            // ActivityHelper.getBannerAdUnit instead of "cust_noti", and it has no screen-width
            // check.
            val paywallSettings = PaywallSettings(this)
            if (!paywallSettings.isAdsFree()) {
                val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                val isNetworkAvailable = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                if (isNetworkAvailable) {
                    val bannerAdUnit = ActivityHelper.getBannerAdUnit(this@NotificationSettingsActivity)
                    ConfigInitializer.ensureInitialized()
                    val enableBanner = FirebaseManager.getFirebaseConfigBool("enable_banner_ad")
                    loadBannerAd(
                        activity = this@NotificationSettingsActivity,
                        moduleCommonName = bannerAdUnit,
                        banner = enableBanner,
                        container = binding.f,
                        onAdLoaded = ActivityCallback(2, this@NotificationSettingsActivity),
                        onAdFailed = ActivityCallback(3, this@NotificationSettingsActivity)

                    )
                }else{
                    binding.f.setVisibility(View.GONE)
                }
            } else {
                binding.f.setVisibility(View.GONE)
            }

        }

        // The android8 flag splits the rows: j, whose click opens the system channel page, is
        // passed true only on API 26+, while i, h, u, t, r and q are passed true only below it.
        val android8 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ViewUtils.setVisibleOrGone(binding.j, android8, View.GONE)
        binding.j.setVisible(false)
        ViewUtils.setVisibleOrGone(binding.i, !android8, View.GONE)
        ViewUtils.setVisibleOrGone(binding.h, !android8, View.GONE)
        binding.h.setVisible(false)

        binding.k.setVisible(false)

        ViewUtils.setVisibleOrGone(binding.u, !android8, View.GONE)
        ViewUtils.setVisibleOrGone(binding.t, !android8, View.GONE)
        ViewUtils.setVisibleOrGone(binding.r, !android8, View.GONE)
        ViewUtils.setVisibleOrGone(binding.q, !android8, View.GONE)
        binding.a.setVisible(false)
        binding.b.setVisible(false)
        binding.c.setVisible(false)

        binding.s.toolbar.also {
            setSupportActionBar(it)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            showBackButton(true)
        }
        binding.s.toolbarTitle.apply {
            text = getString(R.string.title_notification_prefs)
            setTextColor(ColorResolver.getColor(this@NotificationSettingsActivity, R.color.black_color))
        }
        val backArrowIcon = PaywallSettings(this).getBackArrowIcon()
        binding.s.toolbar.setNavigationIcon(backArrowIcon)
        // Toolbar navigation goes through onBackPressedReturn, so it matches the back callback
        // instead of simply finishing.
        binding.s.toolbar.setNavigationOnClickListener { onBackPressedReturn(this) }
        binding.j.setOnClickListener { openChannelSettings(this) }
        binding.k.setOnClickListener { showPreviewModeDialog(this) }
        binding.v.setOnClickListener { toggleWakeScreen(this) }
        // Each action row passes its stored value as the preselected item and its slot index 0–2
        // as prefKey. The read defaults 1, 2 and 0 must match the fallbacks in
        // updateActionSummaries, or the dialog and summary would disagree for an unset slot.
        binding.a.setOnClickListener { showActionsDialog(appPref.getInt(1, "notificationAction1"), 0) }
        binding.b.setOnClickListener { showActionsDialog(appPref.getInt(2, "notificationAction2"), 1) }
        binding.c.setOnClickListener { showActionsDialog(appPref.getInt(0, "notificationAction3"), 2) }

        binding.m.setOnClickListener { toggleQuickReply(this, binding) }
        // The key defaults to true, so the first tap on a fresh install stores false. The widget
        // then shows the value read back after the write.
        binding.o.setOnClickListener {
            with(appPref) { putBoolean("notification_quick_reply_dismiss", !getBoolean("notification_quick_reply_dismiss", true)) }
            binding.o.setWidget(appPref.getBoolean("notification_quick_reply_dismiss", true))
        }

    }

    /**
     * Re-reads every stored value whenever the screen returns, picking up changes made by the
     * dialogs, by PreviewModeCallback or ActionCallback, and by system settings screens.
     */
    override fun onResume() {
        super.onResume()
        updatePreviewSummary()
        updateActionSummaries()
        val enabled =
            with(appPref) { isWakeScreen(threadId) }
        // Unlike toggleWakeScreen, this reads the setting for the current threadId.
        binding.v.setWidget(enabled)
        appPref.run {
            d_2.e("setData: ${appPref.getBoolean("notification_quick_reply", false)}")
            // Quick reply needs the overlay permission; without it the setting is switched off
            var quickReply = false
            if (Settings.canDrawOverlays(this@NotificationSettingsActivity)) {
                quickReply = appPref.getBoolean("notification_quick_reply", false)
            } else {
                putBoolean("notification_quick_reply", false)
            }
            binding.m.setWidget(quickReply)
        }
        appPref.run {
            binding.o.setWidget(
                getBoolean(
                    "notification_quick_reply_dismiss",
                    true
                )
            )
        }
    }


    /**
     * Only modes 1 and 2 map to their own entries; 0 and any unknown value show entry 0. For
     * example, a stored mode of 2 shows values[2], and 5 shows values[0].
     */
    fun updatePreviewSummary() {
        val values = resources.getStringArray(R.array.notification_preview_options)
        val summary: String = when (appPref.getPreviewMode(threadId)) {
            1 -> values[1]
            2 -> values[2]
            else -> values[0]
        }
        binding.k.setSummary(summary)
    }

    /**
     * Maps each slot's stored action 0–4 to its label, so R.array.notification_actions needs at
     * least five entries. Out-of-range values fall back to the slot's read default (1, 2, 0), so
     * an unset or unknown value shows the default label. For example, notificationAction2 stored
     * as 7 shows values[2].
     */
    fun updateActionSummaries() {
        val values = resources.getStringArray(R.array.notification_actions)
        var summary: String
        summary = when (appPref.getInt(1, "notificationAction1")) {
            0 -> values[0]
            1 -> values[1]
            2 -> values[2]
            3 -> values[3]
            4 -> values[4]
            else -> values[1]
        }
        binding.a.setSummary(summary)
        summary = when (appPref.getInt(2, "notificationAction2")) {
            0 -> values[0]
            1 -> values[1]
            2 -> values[2]
            3 -> values[3]
            4 -> values[4]
            else -> values[2]
        }
        binding.b.setSummary(summary)
        summary = when (appPref.getInt(0, "notificationAction3")) {
            1 -> values[1]
            2 -> values[2]
            3 -> values[3]
            4 -> values[4]
            else -> values[0]
        }
        binding.c.setSummary(summary)
    }

    /**
     * default is both the checked index and the value passed to show. prefKey is the slot index
     * 0–2 handed to ActionCallback, not a preference key string. Each call replaces actionsDialog
     * with a new dialog.
     */
    fun showActionsDialog(default: Int, prefKey: Int) {
        actionsDialog = OptionDialog(
            this,
            AlertDialogBuilder(this),
            appPref,
            ActionCallback(prefKey, this))
        actionsDialog.adapter
            .setSingleChoiceItems(R.array.notification_actions, -1)
        actionsDialog.adapter
            .setCheckedItem(default)
        actionsDialog.show(this, getString(R.string.action_button), default, true)
    }

    /**
     * Only REPLY_RESULT_CODE is handled, and resultCode is ignored; whether permission was granted
     * is judged by canDrawOverlays. When it is granted, the stored quick-reply flag (default
     * false) is inverted to complete the tap that opened the screen. Because onActivityResult runs
     * before onResume, onResume then shows the new value on m.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        d_2.e("onActivityResult $resultCode")
        when (requestCode) {
            REPLY_RESULT_CODE -> {
                if (Settings.canDrawOverlays(notActivity)) {
                    if (Settings.canDrawOverlays(notActivity))
                        with(appPref) { putBoolean(
                            "notification_quick_reply",
                            !getBoolean("notification_quick_reply", false)
                        ) }
                }
            }
        }
    }
}
