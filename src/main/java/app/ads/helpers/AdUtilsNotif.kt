@file:JvmName("AdUtilsNotifKt")

package app.ads.helpers

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/**
 * Ad calls in the shape the notification settings screen uses (module name, container, on/off
 * flag from remote config), passed on to the AdUtilsKt helpers.
 */

/** Layout JSON of the large native ad: the medium template with media. */
fun buildLargeNativeAdJson(activity: Activity): String = getMediumNativeTemplate(activity)

/**
 * Loads a banner of [adType] into [container] under the placement [moduleCommonName]. With
 * [banner] off (remote config) no ad is requested and the container is hidden.
 */
fun loadBannerAd(
    activity: Activity,
    moduleCommonName: String,
    adType: String = "adaptive_banner",
    banner: Boolean = true,
    container: FrameLayout,
    isSquareAd: Boolean = false,
    onAdLoaded: () -> Unit = {},
    onAdFailed: () -> Unit = { container.visibility = View.GONE },
) {
    if (!banner) {
        onAdFailed()
        return
    }
    loadBannerAd(
        activity,
        moduleCommonName,
        bannerAdControl = adType,
        isCollapsible = !isSquareAd,
        bannerAdFrameLayout = container,
        isFixedHeight = isSquareAd,
        adFailedListener = onAdFailed,
        adFinishListener = onAdLoaded,
    )
}

/**
 * Shows a native ad laid out by the JSON template [largeADUnit] in [container] under the placement
 * [moduleCommonName]. With [_native] off (remote config) the container is hidden instead.
 */
fun showNativeAdWithDefaults(
    activity: Activity,
    container: FrameLayout,
    moduleCommonName: String,
    _native: Boolean,
    largeADUnit: String,
) {
    if (!_native) {
        container.visibility = View.GONE
        return
    }
    showNativeAd(
        activity, moduleCommonName, true, true, largeADUnit, false, "app", container,
        {}, { container.visibility = View.GONE },
    )
}
