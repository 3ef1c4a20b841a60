package app.paywall2

import android.app.Activity
import android.content.SharedPreferences
import app.core.PaywallSettings
import com.selrabex.common.utilities.ads.AdModuleController
import events.UpdateEvent
import org.greenrobot.eventbus.EventBus
import paywall.PrefKeysKt

/**
 * Run when the paywall screen is destroyed (PaywallHandler sets it as the destroy callback):
 * recomputes the ad-free state from the stored purchase flags ("inapp" or "subs" counts as
 * purchased; an unreadable store counts as not purchased), tells the ad module only when ad-free,
 * and posts an [UpdateEvent] either way so listeners refresh.
 */
class PaywallClosedCallback(private val activity: Activity) : (Activity) -> Unit {

    override fun invoke(it: Activity) {
        val paywallSettings = PaywallSettings(activity)
        val purchased = try {
            val prefs: SharedPreferences? = activity.getSharedPreferences(PrefKeysKt.getPrefsName(), 0)
            prefs?.getBoolean("inapp", false) == true || prefs?.getBoolean("subs", false) == true
        } catch (e: Exception) {
            false
        }
        if (purchased) {
            paywallSettings.setAdsFree(true)
            AdModuleController.with().setIsAppAdFree(paywallSettings.isAdsFree())
        } else {
            paywallSettings.setAdsFree(false)
        }
        EventBus.getDefault().post(UpdateEvent())
    }
}
