/*
 * Top-level helpers that configure the shared AdModuleController and forward ad requests to it.
 * configureAdModule sets app-wide behaviour, and setupAds fills in ad ids from AdIdProvider and
 * tuning values from remote config. The load and show wrappers reorder their arguments into the
 * controller's parameter order and wrap Kotlin lambdas in callback adapters. The two template
 * functions build fixed native-ad layout JSON with colours taken from the app theme.
 */
@file:JvmName("AdUtilsKt")

package app.ads.helpers

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdValue
import com.selrabex.common.utilities.ads.AdModuleController
import com.selrabex.common.utilities.ads.model.AdIdModel
import com.selrabex.common.utilities.subscription.activity.PayWallActivity
import app.configinit.ConfigInitializer
import app.core.PaywallSettings
import app.events.EventCallbackAdapter
import app.firebase.FirebaseManager
import app.remoteconfig.RemoteConfigValues
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.me.R

/**
 * The caller's list is copied, so PayWallActivity is added to the copy only.
 */
fun configureAdModule(context: Context, excludeActivities: List<Class<*>>, onAdPaidEvent: (AdValue) -> Unit) {
    val activities = ArrayList(excludeActivities)
    activities.add(PayWallActivity::class.java)
    // The ad-free flag is a snapshot of PaywallSettings taken at this call. The open-ad event
    // callback wraps onAdPaidEvent, so paid-ad values reach the caller's lambda.
    AdModuleController.with()
        .setIsAppAdFree(PaywallSettings(context).isAdsFree())
        .setOpenAdPreventedActivity(activities)
        .setEvents(AdEventsCallback.INSTANCE)
        .setEventsBundle(AdEventsBundleCallback.INSTANCE)
        .setOpenAdEventCallback(EventCallbackAdapter(onAdPaidEvent, 1))
        .setIsFaceBookAdsEnable(true)
        .setFaceBookAdData(context.getString(R.string.facebook_app_id), context.getString(R.string.facebook_client_token), false)
        .setIsProductionMode(true)
}
/**
 * Pushes ad ids and timing settings into the controller. Each id model pairs a primary id with a
 * back id from AdIdProvider.
 */
fun setupAds(context: Context) {
    var interval = 0
    // Falls back to 0 when the remote value is missing or not numeric. For example, "30" gives 30,
    // while "" makes toInt throw, so interval stays 0.
    try { interval = RemoteConfigValues.getString("bannerplugin_refresh_time").toInt() } catch (_: Exception) {}
    var rewardTimeout = 10000L
    // Same fallback pattern: a non-numeric value keeps the 10000 default, and "15000" gives 15000.
    try { rewardTimeout = RemoteConfigValues.getString("reward_ad_timeout").toLong() } catch (_: Exception) {}

    val controller = AdModuleController.with()
    // Runs before each FirebaseManager.getBoolean read that follows it.
    ConfigInitializer.ensureInitialized()
    // setBackIdRequired and setOpenAdIdModel return the controller used to continue the chain
    // below.
    val openAdController = controller
        .setBackIdRequired(FirebaseManager.getBoolean("app_back_id_required"))
        .setOpenAdIdModel(AdIdModel(AdIdProvider.getOpenAdId(context), AdIdProvider.getOpenAdBackId(context)))
    ConfigInitializer.ensureInitialized()
    // The banner "spl" and "app" entries share one back id, and so do the interstitial "app" and
    // "spl" entries. The native "exit" entry reuses the exact ids of "app", and "inl" is the key
    // loadRecyclerViewNativeAd requests. The splash open model shares the regular open ad's back
    // id. rewardTimeout becomes the full-screen timeout and interval the banner refresh time.
    openAdController
        .setOpenAdEnableInOnResume(FirebaseManager.getBoolean("enable_appopen_on_resume"))
        .setBannerAdIdModelMap(hashMapOf(
            Pair("spl", AdIdModel(AdIdProvider.getSplashBannerId(context), AdIdProvider.getBannerBackId(context))),
            Pair("app", AdIdModel(AdIdProvider.getBannerId(context), AdIdProvider.getBannerBackId(context)))
        ))
        .setInterstitialAdIdModelMap(hashMapOf(
            Pair("app", AdIdModel(AdIdProvider.getInterstitialId(context), AdIdProvider.getInterstitialBackId(context))),
            Pair("spl", AdIdModel(AdIdProvider.getSplashInterstitialId(context), AdIdProvider.getInterstitialBackId(context))),
            Pair("capp", AdIdModel(AdIdProvider.getCappInterstitialId(context), ""))
        ))
        .setSplashOpenAdIdModel(AdIdModel(AdIdProvider.getSplashOpenAdId(context), AdIdProvider.getOpenAdBackId(context)))
        .setNativeAdIdModelMap(hashMapOf(
            Pair("app", AdIdModel(AdIdProvider.getNativeId(context), AdIdProvider.getNativeBackId(context))),
            Pair("inl", AdIdModel(AdIdProvider.getInlineNativeId(context), AdIdProvider.getNativeBackId(context))),
            Pair("exit", AdIdModel(AdIdProvider.getNativeId(context), AdIdProvider.getNativeBackId(context)))
        ))
        .setRewardAdIdModel(AdIdModel(AdIdProvider.getRewardId(context), AdIdProvider.getRewardBackId(context)))
        .setFullScreenTimeOutDuration(rewardTimeout)
        .setBannerPluginRefreshTime(interval)
}
/**
 * Fetches the controller on every call instead of keeping a reference, so every helper below goes
 * through AdModuleController.with().
 */
fun getAdModuleController(): AdModuleController = AdModuleController.with()
fun loadInterstitialAd(activity: Activity, placement: String?, adFrom: String = "app", withLoading: Boolean = true, loadDuringSplash: Boolean = true) {
    // The controller takes the arguments in a different order: a fixed false follows adFrom, then
    // loadDuringSplash, with withLoading last.
    getAdModuleController().loadInterstitialAd(activity, placement, adFrom, false, loadDuringSplash, withLoading)
}
fun showInterstitialAd2(activity: Activity, placement: String?, adFrom: String = "app", withLoading: Boolean = false, withDialog: Boolean = true, callbackFlag: Boolean = false, forExit: Boolean = true, onClose: (() -> Unit)?, failedCallback: () -> Unit = {}) {
    // forExit is passed before withDialog, and a fixed false precedes the callback. onClose,
    // callbackFlag and failedCallback travel only inside AdResultCallback.
    getAdModuleController().showInterstitialAd(activity, placement, adFrom, withLoading, forExit, withDialog, false, AdResultCallback(onClose, callbackFlag, failedCallback, 1))
}
fun loadBannerAd(
    activity: Activity,
    placement: String?,
    bannerAdControl: String = "adaptive_banner",
    isCollapsible: Boolean = true,
    bannerAdFrameLayout: FrameLayout,
    showShimmer: Boolean = false,
    bannerAdFrom: String = "app",
    isFixedHeight: Boolean = false,
    adFailedListener: () -> Unit = {},
    adFinishListener: () -> Unit = {}
) {
    // isFixedHeight never reaches loadBanner itself; it is carried in AdResultCallback together
    // with the finish and failure lambdas. The two fixed false arguments sit around isCollapsible.
    getAdModuleController().loadBanner(
        activity, placement, bannerAdControl, false, isCollapsible, false, bannerAdFrameLayout, bannerAdFrom, showShimmer,
        AdResultCallback(adFinishListener, isFixedHeight, adFailedListener, 0)
    )
}
fun showNativeAdWithDefaults(activity: Activity, placement: String?, showShimmer: Boolean = true, withLoading: Boolean = true, nativeAdType: String, adFrom: String = "app", nativeAdFrameLayout: FrameLayout) {
    // Always passes forExit = true and no-op finish and failure callbacks.
    showNativeAd(activity, placement, showShimmer, withLoading, nativeAdType, true, adFrom, nativeAdFrameLayout, {}, {})
}
fun showNativeAd(
    activity: Activity,
    placement: String?,
    showShimmer: Boolean,
    withLoading: Boolean,
    nativeAdType: String,
    forExit: Boolean,
    adFrom: String,
    nativeAdFrameLayout: FrameLayout,
    adFinishCallback: () -> Unit,
    adFailedCallback: () -> Unit
) {
    // NativeAdShowCallback bundles both lambdas into one listener. adFrom goes last, after the
    // callback, and a null fills the slot between nativeAdType and the frame layout.
    getAdModuleController().showNative(activity, placement, showShimmer, forExit, withLoading, nativeAdType, null, nativeAdFrameLayout, NativeAdShowCallback(adFinishCallback, adFailedCallback), adFrom)
}
fun loadRecyclerViewNativeAd(
    activity: Activity,
    placement: String?,
    showShimmer: Boolean,
    gson: NativeAdModelWithData<*>,
    position: Int,
    onLoaded: ((Any?, Any?) -> Unit)?,
    onFailed: ((Any?, Any?) -> Unit)?
) {
    // Only the dataWithNativeAd payload of the model is passed, and the source key is fixed to
    // "inl". The loaded and failed lambdas are wrapped in two separate NativeAdListCallback
    // instances.
    getAdModuleController().loadNativeAdsForRecyclerView(
        activity, placement, showShimmer, gson.dataWithNativeAd, position, "inl",
        NativeAdListCallback(0, onLoaded),
        NativeAdListCallback(1, onFailed)
    )
}
fun showRecyclerViewNativeAd(activity: Activity, placement: String?, data: NativeAdModelWithData<*>, nativeAdType: String, container: FrameLayout?) {
    val onClose: () -> Unit = {}
    // The callback is built around a no-op close action, so nothing runs when this ad closes.
    getAdModuleController().showRecyclerViewNativeAd(activity, placement, data.dataWithNativeAd, true, true, null, nativeAdType, container,
        RecyclerNativeAdCallback(onClose, 2))
}

/** Layout JSON for the small native ad template, coloured from the app theme. */
fun getSmallNativeTemplate(activity: Activity): String {
    // ContextCompat.getColor returns an ARGB int, and toHexString prints it unpadded with alpha
    // first. For example, opaque white becomes "#ffffffff", while an alpha below 0x10 yields fewer
    // than eight digits.
    val backgroundColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.app_background))
    val adIconColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.ad_icon_color))
    val titleColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.black_color))
    val descColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.ad_desc_color))
    // The theme colours are spliced into otherwise fixed JSON. The background colour fills the
    // root, the title colour fills the title, the description colour fills both the description
    // and store text, and adIconColor serves as both fill and stroke of the "Ad" label.
    return "{\"background\":\"" + backgroundColor +
            "\",\"width\":360,\"height\":70,\"screenwidth\":375,\"screenheight\":812,\"nativeData\":[{\"type\":\"image\",\"sub_type\":\"icon\",\"bg_color\":\"#000000\",\"width\":45,\"height\":45,\"radius\":23,\"x\":8,\"y\":15,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"title\",\"text\":\"\",\"text_size\":16,\"width\":200,\"height\":0,\"x\":70,\"y\":9,\"text_color\":\"" +
            titleColor +
            "\",\"text_max_lines\":1,\"is_text_bold\":true,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"description\",\"text_size\":12,\"width\":200,\"x\":70,\"y\":28,\"text_color\":\"" +
            descColor +
            "\",\"text_max_lines\":1,\"is_text_bold\":false,\"is_stroke\":false,\"is_visible\":true},{\"type\":\"button\",\"sub_type\":\"\",\"text\":\"INSTALL\",\"text_size\":12,\"width\":64,\"radius\":5,\"height\":25,\"x\":285,\"y\":30,\"text_color\":\"#FFFFFF\",\"bg_color\":\"#3478F6\",\"text_max_lines\":0,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"AD\",\"text\":\"Ad\",\"text_size\":9,\"width\":0,\"height\":0,\"radius\":0,\"x\":70,\"y\":48,\"text_color\":\"" +
            adIconColor + "\",\"text_stroke_color\":\"" + adIconColor +
            "\",\"text_max_lines\":1,\"is_text_bold\":true,\"is_stroke\":true,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"store\",\"text_size\":13,\"width\":100,\"x\":95,\"y\":45,\"text_color\":\"" +
            descColor +
            "\",\"text_max_lines\":1,\"is_text_bold\":false,\"is_stroke\":false,\"is_visible\":true}]}"
}

/** Layout JSON for the medium native ad template with media, coloured from the app theme. */
fun getMediumNativeTemplate(activity: Activity): String {
    // Uses three theme colours instead of four; the "AD" label here takes the title colour.
    val backgroundColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.app_background))
    val textColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.black_color))
    val descColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.ad_desc_color))
    // textColor is spliced into the title, the "AD" label fill and stroke, and the rating text,
    // while descColor goes only into the description.
    return "{\"background\":\"" + backgroundColor +
            "\",\"width\":352,\"height\":319,\"screenwidth\":375,\"screenheight\":812,\"margintop\":10,\"marginbottom\":30,\"marginleft\":0,\"marginright\":0,\"elevation\":0,\"radius\":10,\"nativeData\":[{\"type\":\"image\",\"sub_type\":\"media\",\"text_size\":0,\"width\":352,\"height\":204,\"radius\":0,\"x\":0,\"elevation\":0,\"y\":0,\"text_color\":\"\",\"bg_color\":\"#FFFFFF\",\"is_media_blur\":true,\"is_text_bold\":false,\"is_stroke\":false,\"is_visible\":true},{\"type\":\"image\",\"sub_type\":\"icon\",\"text\":\"\",\"text_size\":0,\"width\":50,\"height\":50,\"radius\":25,\"x\":10,\"y\":210,\"text_color\":\"\",\"bg_color\":\"#FFFFFF\",\"text_stroke_color\":\"\",\"is_text_bold\":false,\"is_stroke\":false,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"title\",\"text\":\"\",\"text_size\":14,\"width\":200,\"radius\":0,\"height\":0,\"x\":70,\"y\":210,\"text_color\":\"" +
            textColor +
            "\",\"text_stroke_color\":\"\",\"text_max_lines\":1,\"is_text_bold\":true,\"is_stroke\":false,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"description\",\"text\":\"\",\"text_size\":11,\"width\":272,\"height\":0,\"radius\":0,\"x\":70,\"y\":227,\"text_color\":\"" +
            descColor +
            "\",\"text_stroke_color\":\"\",\"text_max_lines\":1,\"is_text_bold\":false,\"is_stroke\":false,\"is_visible\":true},{\"type\":\"button\",\"sub_type\":\"\",\"text\":\"INSTALL\",\"text_size\":16,\"width\":337,\"radius\":20,\"height\":44,\"x\":10,\"y\":265,\"text_color\":\"#FFFFFF\",\"bg_color\":\"#3478F6\",\"text_stroke_color\":\"\",\"text_max_lines\":0,\"is_text_bold\":true,\"is_stroke\":false,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"AD\",\"text\":\"AD\",\"text_size\":9,\"width\":0,\"height\":0,\"radius\":0,\"x\":70,\"y\":245,\"text_color\":\"" +
            textColor + "\",\"text_stroke_color\":\"" + textColor +
            "\",\"text_max_lines\":2,\"is_text_bold\":false,\"is_stroke\":true,\"is_visible\":true},{\"type\":\"text\",\"sub_type\":\"rating\",\"text\":\"\",\"text_size\":11,\"width\":0,\"height\":0,\"radius\":0,\"x\":100,\"y\":245,\"text_color\":\"" +
            textColor +
            "\",\"text_stroke_color\":\"\",\"text_max_lines\":2,\"is_text_bold\":false,\"is_stroke\":false,\"is_visible\":true}]}"
}
