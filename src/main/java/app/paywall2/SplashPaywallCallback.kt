package app.paywall2

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import app.core.PaywallSettings
import com.selrabex.common.utilities.ads.AdModuleController

/**
 * Run when the paywall opened from [className] is closed (PaywallHandler sets it as the splash
 * destroy callback). Without ad-free, open ads may show again once a validated connection exists.
 * From the splash screen it starts [next] right away, finishes [activity] and finishes the paywall
 * 500 ms later; from anywhere else it only finishes the paywall.
 */
class SplashPaywallCallback(
    private val activity: Activity,
    private val className: String?,
    private val next: Class<*>,
) : (Activity) -> Unit {

    override fun invoke(paywall: Activity) {
        if (!PaywallSettings(activity).isAdsFree()) {
            val manager = activity.getSystemService("connectivity") as ConnectivityManager
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                AdModuleController.with().canShowOpenAd = true
            }
        }
        if (className == "splash") {
            activity.startActivity(Intent(activity, next))
            // This throws if the calling thread has no Looper.
            Handler(Looper.myLooper()!!).postDelayed({ paywall.finish() }, 500)
            activity.finish()
        } else {
            paywall.finish()
        }
    }
}
