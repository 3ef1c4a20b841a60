package app.ads.helpers

import android.content.Context
import android.os.Bundle
import app.firebase.FirebaseManager
import com.selrabex.common.utilities.ads.model.DataWithNativeAd
import sms.app.messages.app.message.box.message.me.R

/**
 * The ad library's event logger: (event, parameter, value, ...) from the library go to the app's
 * analytics. The last two arguments (a second parameter and its value) are not sent: the app's
 * events carry one parameter.
 */
object AdEventsCallback : (String, String, String, String?, String?) -> Unit {
    /** The name the callers use for this one logger. */
    val INSTANCE: AdEventsCallback get() = this

    override fun invoke(event: String, param: String, value: String, extraParam: String?, extraValue: String?) {
        FirebaseManager.logFirebaseEvent(event, param, value, true, false)
    }
}

/** The ad library's bundle events (ad revenue and the like) go to the app's analytics as they are. */
object AdEventsBundleCallback : (Bundle?, String) -> Unit {
    val INSTANCE: AdEventsBundleCallback get() = this

    override fun invoke(params: Bundle?, event: String) {
        FirebaseManager.logFirebaseEventBundle(params, event)
    }
}

/**
 * The result of a banner (kind 0) or an interstitial (kind 1) handed back by the ad library:
 * shown → [onDone]; not shown → [onFailed]. An interstitial's caller goes on after it either way
 * ([onDone] also runs when none was shown), as after a closed ad. [flag] is the caller's flag the
 * library passes through (fixed height for a banner, "callback" for an interstitial).
 */
class AdResultCallback(
    private val onDone: (() -> Unit)?,
    private val flag: Boolean,
    private val onFailed: () -> Unit,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (!shown) {
            onFailed()
        }
        if (shown || kind == 1) {
            onDone?.invoke()
        }
    }
}

/** A native ad in a container: shown → [onShown], otherwise [onFailed] (the caller hides it). */
class NativeAdShowCallback(
    private val onShown: () -> Unit,
    private val onFailed: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (shown) onShown() else onFailed()
    }
}

/**
 * A list row's native ad: loaded (kind 0) or failed (kind 1); either way the caller's callback gets
 * the row's data and its position.
 */
class NativeAdListCallback<T>(
    private val kind: Int,
    private val callback: ((Any?, Any?) -> Unit)?
) : (DataWithNativeAd<T>, Int) -> Unit {
    override fun invoke(data: DataWithNativeAd<T>, position: Int) {
        callback?.invoke(data, position)
    }
}

/** A list row's native ad was shown or not; the row is done with it either way. */
class RecyclerNativeAdCallback(
    private val onClose: () -> Unit,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        onClose()
    }
}

/**
 * The ad unit ids per format. They are build settings of the published app, not part of this
 * project: each is a string resource (empty here, where the ad stand-in serves no ads anyway).
 */
object AdIdProvider {
    @JvmStatic fun getOpenAdId(context: Context): String = context.getString(R.string.ad_id_open)
    @JvmStatic fun getOpenAdBackId(context: Context): String = context.getString(R.string.ad_id_open_back)
    @JvmStatic fun getSplashOpenAdId(context: Context): String = context.getString(R.string.ad_id_splash_open)
    @JvmStatic fun getSplashBannerId(context: Context): String = context.getString(R.string.ad_id_splash_banner)
    @JvmStatic fun getBannerId(context: Context): String = context.getString(R.string.ad_id_banner)
    @JvmStatic fun getBannerBackId(context: Context): String = context.getString(R.string.ad_id_banner_back)
    @JvmStatic fun getInterstitialId(context: Context): String = context.getString(R.string.ad_id_interstitial)
    @JvmStatic fun getInterstitialBackId(context: Context): String = context.getString(R.string.ad_id_interstitial_back)
    @JvmStatic fun getSplashInterstitialId(context: Context): String = context.getString(R.string.ad_id_splash_interstitial)
    @JvmStatic fun getCappInterstitialId(context: Context): String = context.getString(R.string.ad_id_capp_interstitial)
    @JvmStatic fun getNativeId(context: Context): String = context.getString(R.string.ad_id_native)
    @JvmStatic fun getNativeBackId(context: Context): String = context.getString(R.string.ad_id_native_back)
    @JvmStatic fun getInlineNativeId(context: Context): String = context.getString(R.string.ad_id_inline_native)
    @JvmStatic fun getRewardId(context: Context): String = context.getString(R.string.ad_id_reward)
    @JvmStatic fun getRewardBackId(context: Context): String = context.getString(R.string.ad_id_reward_back)
}
