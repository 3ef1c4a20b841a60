/*
 * Decides how a user reaches a premium feature. Ads-free users get it at once. Otherwise the code
 * shows a configurable dialog offering unlock or an ad, shows an ad directly, or opens the
 * paywall. showPremiumDialog reads the "premium_dialog" remote-config JSON, initializes the shared
 * appPreference, and may preload a full-screen ad. It then builds the dialog and gives both
 * buttons a ProDialogClickListener that shares a Ref filled with the dialog once it is created.
 * showAd maps screen names to placements through getAdPlacement and reports through
 * AdFinishedCallback. It reads appPreference, so showPremiumDialog must have run at least once
 * first.
 */
package app.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ads.helpers.FullScreenAdCallback
import app.ads.helpers.showInterstitialAd2
import app.core.PaywallSettings
import app.core.logEventWithPrefix
import app.device.ActivityHelper
import app.device.getPreloadPlacement
import app.device.showPaywall
import com.selrabex.common.utilities.ads.AdModuleController
import databinding.ProFeatureDialogBinding
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import prefs.AppPreference
import remoteconfig.RemoteConfig
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView
import ui.ViewUtils

/**
 * Shows the premium-feature dialog and runs the ad or paywall flow behind it.
 */
object PremiumDialogHelper {

    /**
     * Assigned only in showPremiumDialog; calling showAd before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appPreference: AppPreference

    /**
     * Exact-match lookup from screen name to ad placement; any unlisted name, including an empty
     * one, maps to "home". For example, "settings_signature" gives "settings_sign".
     */
    @JvmStatic
    fun getAdPlacement(screen: String): String = when (screen) {
        "home_top_menu_bcrst"   -> "home_top_bcrst"
        "home_top_menu_sched"   -> "home_top_sched"
        "settings_sc_widget"    -> "settings_widget"
        "settings_signature"    -> "settings_sign"
        "settings_del_old_msg"  -> "settings_delomsg"
        "settings_del_conf"     -> "sett_del_conf"
        "settings_del_send"     -> "sett_dely_send"
        "home_drawer_bcrst"     -> "home_drwr_bcrst"
        "home_drawer_sched"     -> "home_drwr_sched"
        "settings_swipe_action" -> "settings_swipe"
        else                    -> "home"
    }

    /** Shows a reward or interstitial ad; falls back to the paywall when no ad can be shown. */
    @JvmStatic
    fun showAd(
        accessTo: String,
        activity: Activity,
        screenName: String,
        callback: AdFinishedCallback,
    ) {
        // Written before any branch, so the flag is stored even when only the paywall, or nothing,
        // ends up shown.
        appPreference.putBoolean("open_from_reward_ad", true)
        // An empty accessTo skips straight to the paywall. "reward" and "interstitial" show an ad
        // and return only when the network is validated; otherwise they fall through to the
        // paywall. Any other non-empty value returns without showing anything or calling the
        // callback.
        if (accessTo.isNotEmpty()) {
            when (accessTo) {
                "reward" -> {
                    if (isNetworkAvailable(activity)) {
                        val placement = getAdPlacement(screenName)
                        val onFail: () -> Unit = { callback.adFinished(false) }
                        val consume: () -> Unit = { callback.adFinished(true) }
                        // FullScreenAdCallback takes the success lambda first; consume reports
                        // true and a failure reports false.
                        AdModuleController.with().showFullScreenAd(
                            activity, placement, null, accessTo, true, false, false,
                            FullScreenAdCallback(consume, onFail)
                        )
                        return
                    }
                }
                "interstitial" -> {
                    if (isNetworkAvailable(activity)) {
                        // Only closing the interstitial reports back, always with true; no failure
                        // path calls the callback here.
                        showInterstitialAd2(
                            activity, getAdPlacement(screenName), "app", false, false, true,
                            onClose = { callback.adFinished(true) }
                        )
                        return
                    }
                }
                else -> return
            }
        }
        // The paywall path never invokes the callback.
        activity.showPaywall(screenName, false)
    }

    /**
     * Every key read below is required: org.json's getBoolean and getString throw JSONException
     * when a key is missing or has the wrong type, and the JSONObject constructor throws on
     * unparsable config.
     */
    @JvmStatic
    fun showPremiumDialog(
        activity: Activity,
        currentScreenName: String,
        fromPro: String,
        listener: (Boolean) -> Unit,
    ) {
        // A new AppPreference is created on every call and replaces the shared one that showAd
        // uses.
        appPreference = AppPreference(activity)
        appPreference.getInstance()

        val premiumDialogConfigAdTypeList =
            JSONObject(RemoteConfig.getString("premium_dialog"))

        val enablePremiumDialogAd  = premiumDialogConfigAdTypeList.getBoolean("enable_dialog")
        val proFeatureWithAds      = premiumDialogConfigAdTypeList.getBoolean("pro_feature_with_ads")
        val accessToProAdType      = premiumDialogConfigAdTypeList.getString("access_ad_type")
        val unlockButtonText       = premiumDialogConfigAdTypeList.getString("unlock_button_text")
        val watchAdTextRaw         = premiumDialogConfigAdTypeList.getString("watchad_button_text")
        val buttonPositionChange   = premiumDialogConfigAdTypeList.getBoolean("button_position_change")
        val dialogTitle            = premiumDialogConfigAdTypeList.getString("dialog_title")
        val dialogDescription      = premiumDialogConfigAdTypeList.getString("dialog_description")

        // Preload the full-screen ad when the remote config asks for it
        val preloadAdTypeList         = JSONObject(RemoteConfig.getString("premium_dialog"))
        val accessToPreloadAdType     = preloadAdTypeList.getString("access_ad_type")
        val preloadEnable             = preloadAdTypeList.getBoolean("preload_ad")
        // The preload runs before the ads-free check, so it also happens for ads-free users.
        if (preloadEnable) {
            val placement = ActivityHelper.getPreloadPlacement(activity)
            AdModuleController.with().setPreloadFullScreenAdName(accessToPreloadAdType)
            AdModuleController.with().preLoadFullScreenAd(activity, placement)
        }

        val adsFreeVersion  = PaywallSettings(activity).isAdsFree

        // Ads-free users are granted access with true immediately, with no dialog and no logged
        // event.
        if (adsFreeVersion) {
            listener.invoke(true)
        } else {
            if (enablePremiumDialogAd) {
                logEventWithPrefix("s_${fromPro}_pro", "show", "pro_dlg", true)
                // The listeners are created before the dialog exists, so they get this holder; it
                // is filled after create() below.
                val dialogCtxHolder = Ref.ObjectRef<AlertDialog>()

                val mBuilder = AlertDialog.Builder(activity)
                @SuppressLint("InflateParams")
                val viewInflated =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_access_pro_feature_ads, null, false)

                // findRequiredView throws NullPointerException naming the resource when the layout
                // lacks the id.
                val btnUnlockAll: AppCompatButton  = viewInflated.findRequiredView(R.id.btn_unlock_all)
                val btnWatchAd:   AppCompatButton  = viewInflated.findRequiredView(R.id.btn_watch_ad)
                viewInflated.findRequiredView<AppCompatImageView>(R.id.iv_dialog_pro) // not used in logic
                viewInflated.findRequiredView<LinearLayout>(R.id.ll_btn_style_one)    // not used
                val tvProDialogDesc: MessagesTextView  = viewInflated.findRequiredView(R.id.tv_pro_dialog_desc)
                val tvProDialogTitle: MessagesTextView = viewInflated.findRequiredView(R.id.tv_pro_dialog_title)

                // The cast throws ClassCastException if the layout root is not a CardView.
                val binding = ProFeatureDialogBinding(
                    viewInflated as CardView,
                    btnUnlockAll, btnWatchAd, tvProDialogDesc, tvProDialogTitle
                )

                mBuilder.setView(binding.getRoot())

                tvProDialogTitle.text   = dialogTitle
                tvProDialogDesc.text    = dialogDescription

                val fontsTypeface = PaywallSettings(activity).typeface
                binding.btnUnlockAll.setTypeface(fontsTypeface, Typeface.NORMAL)
                binding.btnWatchAd.setTypeface(fontsTypeface, Typeface.NORMAL)

                // This swaps the labels, colors and icons of the two buttons. The click listener
                // picks its action from the button text, so the behavior moves with the label:
                // here the first button becomes the watch-ad action.
                if (buttonPositionChange) {
                    binding.btnUnlockAll.text = watchAdTextRaw.trim()
                    binding.btnUnlockAll.setBackgroundResource(R.drawable.round_button)
                    ViewUtils.setBackgroundTint(
                        binding.btnUnlockAll, ContextCompat.getColor(activity, R.color.color_app_theme)
                    )
                    binding.btnUnlockAll.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(activity, R.drawable.ic_watch_video), null, null, null
                    )

                    binding.btnWatchAd.text = unlockButtonText.trim()
                    binding.btnWatchAd.setBackgroundResource(R.drawable.round_button)
                    ViewUtils.setBackgroundTint(
                        binding.btnWatchAd, ContextCompat.getColor(activity, R.color.btn_dialog_unlock_all)
                    )
                    binding.btnWatchAd.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(activity, R.drawable.ic_dialog_vip_crown),
                        null, null, null
                    )
                } else {
                    binding.btnUnlockAll.text = unlockButtonText.trim()
                    binding.btnUnlockAll.setBackgroundResource(R.drawable.round_button)
                    ViewUtils.setBackgroundTint(
                        binding.btnUnlockAll, ContextCompat.getColor(activity, R.color.btn_dialog_unlock_all)
                    )
                    binding.btnUnlockAll.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(activity, R.drawable.ic_dialog_vip_crown),
                        null, null, null
                    )

                    binding.btnWatchAd.text = watchAdTextRaw.trim()
                    binding.btnWatchAd.setBackgroundResource(R.drawable.round_button)
                    ViewUtils.setBackgroundTint(
                        binding.btnWatchAd, ContextCompat.getColor(activity, R.color.color_app_theme)
                    )
                    binding.btnWatchAd.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(activity, R.drawable.ic_watch_video),
                        null, null, null
                    )
                }

                // Type 0 makes the listener read this button's text and is also forwarded to
                // AdFinishedCallback.
                binding.btnUnlockAll.setOnClickListener(
                    ProDialogClickListener(
                        binding, unlockButtonText, fromPro, activity, currentScreenName,
                        dialogCtxHolder, watchAdTextRaw, accessToProAdType, listener, 0
                    )
                )
                binding.btnWatchAd.setOnClickListener(
                    ProDialogClickListener(
                        binding, unlockButtonText, fromPro, activity, currentScreenName,
                        dialogCtxHolder, watchAdTextRaw, accessToProAdType, listener, 1
                    )
                )

                val mDialog = mBuilder.create()
                dialogCtxHolder.element = mDialog
                // The dialog is shown only while the activity is alive. Outside-touch cancel and
                // the transparent background are set after show(), when window is non-null.
                if (!activity.isFinishing && !mDialog.isShowing) {
                    mDialog.show()
                    mDialog.setCanceledOnTouchOutside(true)
                    mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            } else if (proFeatureWithAds) {
                // The direct-ad path passes type 2 to AdFinishedCallback, unlike the dialog
                // buttons' 0 and 1.
                showAd(accessToProAdType, activity, currentScreenName, AdFinishedCallback(2, listener))
            } else {
                // The listener is not invoked when only the paywall opens.
                activity.showPaywall(currentScreenName, false)
            }
        }
    }

    // ── View resolution helper ────────────────────────────────────────────────

    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    /**
     * Returns true only when an active network reports NET_CAPABILITY_VALIDATED; a network that is
     * connected but not validated counts as unavailable.
     */
    internal fun isNetworkAvailable(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        return cm.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }
}
