@file:JvmName("AdUtilsScheduleKt")

package app.ads.helpers

import android.content.Context
import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The banner call in the shape the scheduled-messages screen uses (unit, on/off flag, container,
 * callbacks), passed on to AdUtilsKt's loadBannerAd. With [canShowAd] off no ad is requested and
 * [adFailedCallBack] runs. [afterRemovedCallback] runs when the user removes the banner (the
 * library's "remove ads" button), which the no-fill stand-in never offers.
 */
fun loadBannerAd(
    context: Context,
    adUnitId: String?,
    placementName: String?,
    canShowAd: Boolean,
    adContainer: FrameLayout,
    isRemoteConfigCalled: Boolean,
    linearLayoutReference: LinearLayout?,
    isRecreateCalled: Boolean,
    afterRemovedCallback: () -> Unit,
    adFailedCallBack: () -> Unit,
) {
    val activity = context as? Activity
    if (!canShowAd || activity == null) {
        adFailedCallBack()
        return
    }
    loadBannerAd(
        activity,
        placementName ?: adUnitId,
        bannerAdFrameLayout = adContainer,
        adFailedListener = adFailedCallBack,
    )
}
