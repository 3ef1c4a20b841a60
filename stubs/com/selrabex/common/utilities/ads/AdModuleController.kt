// Stand-in for the maker's ad library controller: no ad is ever shown; every caller is told so at once.
package com.selrabex.common.utilities.ads

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.ads.AdValue
import com.selrabex.common.utilities.ads.model.AdIdModel
import com.selrabex.common.utilities.ads.model.DataWithNativeAd

/**
 * Settings are kept and ignored. Each result callback is called once, synchronously, with false
 * ("no ad was shown / loaded / earned"), except the splash one, which gets true ("go on").
 */
class AdModuleController private constructor() {

    companion object {
        private val instance = AdModuleController()

        fun with(): AdModuleController = instance
    }

    var canShowOpenAd: Boolean = false

    private var isAppAdFree = false

    fun setIsAppAdFree(isAdFree: Boolean): AdModuleController = apply { isAppAdFree = isAdFree }

    fun setOpenAdPreventedActivity(activities: ArrayList<Class<*>>): AdModuleController = this

    fun setEvents(eventLogger: (String, String, String, String?, String?) -> Unit): AdModuleController = this

    fun setEventsBundle(bundleLogger: (Bundle?, String) -> Unit): AdModuleController = this

    fun setOpenAdEventCallback(onPaidEvent: (AdValue) -> Unit): AdModuleController = this

    fun setIsFaceBookAdsEnable(enabled: Boolean): AdModuleController = this

    fun setFaceBookAdData(appId: String, clientToken: String, enabled: Boolean): AdModuleController = this

    fun setIsProductionMode(productionMode: Boolean): AdModuleController = this

    fun setBackIdRequired(required: Boolean): AdModuleController = this

    fun setOpenAdIdModel(model: AdIdModel): AdModuleController = this

    fun setOpenAdEnableInOnResume(enabled: Boolean): AdModuleController = this

    fun setBannerAdIdModelMap(models: HashMap<String, AdIdModel>): AdModuleController = this

    fun setInterstitialAdIdModelMap(models: HashMap<String, AdIdModel>): AdModuleController = this

    fun setSplashOpenAdIdModel(model: AdIdModel): AdModuleController = this

    fun setNativeAdIdModelMap(models: HashMap<String, AdIdModel>): AdModuleController = this

    fun setRewardAdIdModel(model: AdIdModel): AdModuleController = this

    fun setFullScreenTimeOutDuration(timeoutMillis: Long): AdModuleController = this

    fun setBannerPluginRefreshTime(seconds: Int): AdModuleController = this

    fun setPreloadFullScreenAdName(name: String): AdModuleController = this

    fun setPreventOpenAdForSystemDialogAndShare(): AdModuleController = this

    fun loadInterstitialAd(
        activity: Activity,
        placement: String?,
        adFrom: String,
        forExit: Boolean,
        loadDuringSplash: Boolean,
        withLoading: Boolean
    ) {
    }

    fun preLoadFullScreenAd(activity: Activity, placement: String) {
    }

    /** No interstitial: onResult(false) at once, so the caller goes on as after a close. */
    fun showInterstitialAd(
        activity: Activity,
        placement: String?,
        adFrom: String,
        withLoading: Boolean,
        forExit: Boolean,
        withDialog: Boolean,
        isSplash: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        onResult(false)
    }

    /** No banner: onResult(false) at once; the container is left to the caller. */
    fun loadBanner(
        activity: Activity,
        placement: String?,
        bannerAdControl: String,
        forExit: Boolean,
        isCollapsible: Boolean,
        withLoading: Boolean,
        container: FrameLayout,
        adFrom: String,
        showShimmer: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        onResult(false)
    }

    /** No native ad: onResult(false) at once. */
    fun showNative(
        activity: Activity,
        placement: String?,
        showShimmer: Boolean,
        forExit: Boolean,
        withLoading: Boolean,
        nativeAdType: String,
        nativeTemplate: String?,
        container: FrameLayout,
        onResult: (Boolean) -> Unit,
        adFrom: String
    ) {
        onResult(false)
    }

    /** No native ad for the list: onFailed(data, position) at once; onLoaded is never called. */
    fun <T> loadNativeAdsForRecyclerView(
        activity: Activity,
        placement: String?,
        showShimmer: Boolean,
        data: DataWithNativeAd<T>,
        position: Int,
        adKey: String,
        onLoaded: (DataWithNativeAd<T>, Int) -> Unit,
        onFailed: (DataWithNativeAd<T>, Int) -> Unit
    ) {
        onFailed(data, position)
    }

    /** No native ad in the row: onResult(false) at once. */
    fun showRecyclerViewNativeAd(
        activity: Activity,
        placement: String?,
        data: DataWithNativeAd<*>,
        showShimmer: Boolean,
        withLoading: Boolean,
        nativeTemplate: String?,
        nativeAdType: String,
        container: FrameLayout?,
        onResult: (Boolean) -> Unit
    ) {
        onResult(false)
    }

    /** No rewarded/full-screen ad: onResult(false) at once (nothing earned). */
    fun showFullScreenAd(
        activity: Activity,
        placement: String,
        nativeTemplate: String?,
        adType: String,
        withLoading: Boolean,
        forExit: Boolean,
        withDialog: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        onResult(false)
    }

    /** No splash ad and no banner: onResult(true) at once, so the splash moves on. */
    fun showInterstitialOrOpenAtSplash(
        activity: Activity,
        placement: String,
        timeoutMillis: Long,
        interstitialType: String,
        withLoading: Boolean,
        bannerEnabled: Boolean,
        adKeyPrefix: String,
        bannerContainer: FrameLayout,
        delayMillis: Long,
        onResult: (Boolean) -> Unit
    ) {
        onResult(true)
    }

    fun pauseBannerAd() {
    }

    fun resumeBannerAd() {
    }

    fun destroyBannerAd() {
    }
}
