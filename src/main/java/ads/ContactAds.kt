package ads

import android.app.Activity
import android.widget.FrameLayout
import app.ads.helpers.getAdModuleController
import app.ads.helpers.getSmallNativeTemplate

/** Interstitial for the picker's back press, requested only when its remote switch is on. */
fun loadInterstitialAd(activity: Activity, placement: String?, isEnabled: Boolean) {
    if (isEnabled) {
        app.ads.helpers.loadInterstitialAd(activity, placement)
    }
}

/** The native template (layout JSON) of the picker's list ad: the small one. */
fun getNativeAdLayout(activity: Activity): String = getSmallNativeTemplate(activity)

/**
 * Shows a native ad in container: onShown when one is shown, onFailed when none is (the ads
 * stand-in never fills).
 */
fun loadNativeAd(
    activity: Activity,
    placement: String?,
    showShimmer: Boolean,
    forExit: Boolean,
    nativeTemplate: String,
    withLoading: Boolean,
    nativeAdType: String,
    container: FrameLayout,
    onShown: () -> Unit,
    onFailed: () -> Unit
) {
    getAdModuleController().showNative(
        activity, placement, showShimmer, forExit, withLoading, nativeAdType, nativeTemplate, container,
        { shown -> if (shown) onShown() else onFailed() }, "app"
    )
}
