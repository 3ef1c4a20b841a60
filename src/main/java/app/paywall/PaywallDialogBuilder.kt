package app.paywall

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.widget.ImageView
import com.selrabex.common.utilities.subscription.activity.PayWallActivity
import paywall.PaywallConfigKt
import paywall.PaywallEventListener

/**
 * Fills the paywall settings ([PaywallConfigKt]) step by step and opens [PayWallActivity]; every
 * setter writes the setting of the same name.
 */
class PaywallDialogBuilder(private val activity: Activity) {

    private var openHomeActivity = false

    /** Paywall events are logged for this app. */
    fun initialize() {
        PaywallConfigKt.setEventListener(object : PaywallEventListener {})
    }

    /** The app's own font, not the system one. */
    fun applyStyle() {
        PaywallConfigKt.setSetSystemFont(false)
    }

    /** Dark or light values follow the app's current night mode. */
    fun applyLayout() {
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        PaywallConfigKt.setUseDarkMode(night == Configuration.UI_MODE_NIGHT_YES)
    }

    fun applyTheme() {
        PaywallConfigKt.setUseSystemMode(true)
    }

    /** A failed or cancelled purchase keeps the paywall open. */
    fun applyOptions() {
        PaywallConfigKt.setFinishOnCancel(false)
    }

    fun setMainTitle(text: String) = PaywallConfigKt.setMainTitle(text)
    fun setSubTitle(text: String) = PaywallConfigKt.setSubTitle(text)
    fun setSubscriptionNote(text: String) = PaywallConfigKt.setSubscriptionNote(text)
    fun setPrivacyPolicyUrl(url: String) = PaywallConfigKt.setPrivacyPolicyUrl(url)
    fun setDiamondPosition(position: String) = PaywallConfigKt.setDiamondPos(position)

    fun setTitleColorLight(color: Int) = PaywallConfigKt.setTitleColorLight(color)
    fun setTitleColorDark(color: Int) = PaywallConfigKt.setTitleColorDark(color)
    fun setSubTitleColorLight(color: Int) = PaywallConfigKt.setSubTitleColorLight(color)
    fun setSubTitleColorDark(color: Int) = PaywallConfigKt.setSubTitleColorDark(color)
    fun setFontColorOfferLight(color: Int) = PaywallConfigKt.setFontColorOfferLight(color)
    fun setFontColorOfferDark(color: Int) = PaywallConfigKt.setFontColorOfferDark(color)
    fun setStatusBarColorLight(color: Int) = PaywallConfigKt.setStatusBarColorLight(color)
    fun setStatusBarColorDark(color: Int) = PaywallConfigKt.setStatusBarColorDark(color)
    fun setBackgroundColorLight(color: Int) = PaywallConfigKt.setBackgroundColorLight(color)
    fun setBackgroundColorDark(color: Int) = PaywallConfigKt.setBackgroundColorDark(color)
    fun setFontColorNormalLight(color: Int) = PaywallConfigKt.setFontColorNormalLight(color)
    fun setFontColorNormalDark(color: Int) = PaywallConfigKt.setFontColorNormalDark(color)
    fun setFontColorDefaultLight(color: Int) = PaywallConfigKt.setFontColorDefaultLight(color)
    fun setFontColorDefaultDark(color: Int) = PaywallConfigKt.setFontColorDefaultDark(color)
    fun setSliderTitleColorLight(color: Int) = PaywallConfigKt.setSliderTitleColorLight(color)
    fun setSliderTitleColorDark(color: Int) = PaywallConfigKt.setSliderTitleColorDark(color)
    fun setSliderDescColorLight(color: Int) = PaywallConfigKt.setSliderDescColorLight(color)
    fun setSliderDescColorDark(color: Int) = PaywallConfigKt.setSliderDescColorDark(color)
    fun setButtonColorLight(color: Int) = PaywallConfigKt.setButtonColorLight(color)
    fun setButtonColorDark(color: Int) = PaywallConfigKt.setButtonColorDark(color)

    /** Text colour of the buttons in the dark theme. */
    fun setWhiteColor(color: Int) = PaywallConfigKt.setButtonTextColorDark(color)

    /** Text colour of the buttons in the light theme. */
    fun setBlackColor(color: Int) = PaywallConfigKt.setButtonTextColorLight(color)

    fun setPlanData(json: String) = PaywallConfigKt.setJsonSubscriptionPlan(json)
    fun setSliderData(json: String) = PaywallConfigKt.setJsonSliderData(json)

    /** The app's font/type helper; the paywall screen uses the configured colours only. */
    fun setTypeUtils(typeUtils: Any) {}

    fun setOpenHomeActivity(open: Boolean) {
        openHomeActivity = open
    }

    fun setCallback(callback: (Activity) -> Unit) = PaywallConfigKt.setDestroyCallBack(callback)
    fun setActionCallback(callback: (Activity) -> Unit) = PaywallConfigKt.setSplashDestroyCallback(callback)

    fun setPrimaryImageLoader(loader: (ImageView, String?, Int?) -> Unit) = PaywallConfigKt.setSimpleImageLoader(loader)
    fun setSecondaryImageLoader(loader: (ImageView, String?, Int?) -> Unit) = PaywallConfigKt.setSliderImageLoader(loader)

    fun setSwitchFunction(function: () -> Unit) = PaywallConfigKt.setLoadDataIfInternetWasGoneFromStart(function)

    /** Opens the paywall, recording [className] as the screen it was opened from. */
    fun launch(className: String) {
        PaywallConfigKt.setLaunchFrom(className)
        activity.startActivity(
            Intent(activity, PayWallActivity::class.java)
                .putExtra(PayWallActivity.EXTRA_OPEN_HOME, openHomeActivity)
        )
    }
}
