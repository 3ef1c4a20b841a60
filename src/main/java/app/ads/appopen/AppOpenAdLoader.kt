/*
 * Loads one splash app-open ad at a time and tracks which event names belong to that load.
 * loadSplashOpenAd checks ad-free status and connectivity, then picks the first or back id from
 * AdConfig's splash model along with matching f_ or b_ event names. It logs the request event and
 * passes the result to AppOpenLoadCallback, which receives this loader. isLoading and the held ad
 * block a second load while one is pending or still fresh.
 */
package app.ads.appopen

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.adlib.AdConfig
import app.adlib.AdModelNotFoundException
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdIdModel
import java.util.Date

/**
 * Loads the splash app-open ad and keeps the event names for the first or back ad id.
 */
class AppOpenAdLoader {

    /**
     * Held ad. Together with loadTime it decides isAdAvailable, so both need updating together
     * when an ad arrives.
     */
    var appOpenAd: AppOpenAd? = null
    var isLoading = false
    var loadTime: Long = 0

    /**
     * Event names for the current load. Each load overwrites all eight with either the f_ set or
     * the b_ set, so they describe only the most recent load.
     */
    var requestEvent = "f_request"
    var failLoadEvent = "f_fail_to_load"
    var loadEvent = "f_load"
    var showEvent = "f_show"
    var failShowEvent = "f_fail_to_show"
    var dismissEvent = "f_dismiss"
    var impressionEvent = "f_impression"
    var clickEvent = "f_click"

    /** A loaded ad is only used within four hours of loading. */
    fun isAdAvailable(): Boolean =
        appOpenAd != null && Date().time - loadTime < 14400000L

    fun loadSplashOpenAd(
        activity: Activity,
        key: String,
        forFirstAd: Boolean,
        listener: AdFinishListener
    ) {
        // Every exception here, including a missing splash model, is caught and only logged when
        // logging is enabled; isLoading is cleared so a later call can load again.
        try {
            // Ad-free users get no load, and the listener is not called.
            if (AdConfig.isAdFree) return

            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.getNetworkCapabilities(cm.activeNetwork)
            // Only Wi-Fi or cellular transport counts as connected. With no active network the
            // capabilities are null, so the result is false.
            val connected = network?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    network?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

            // This is skipped, again without calling the listener, when offline, when a load is
            // running, or when a loaded ad is still fresh.
            if (connected && !isLoading && !isAdAvailable()) {
                isLoading = true

                val adId: String
                // The event names are reassigned before the model lookup, so they change even if
                // the lookup then throws.
                if (forFirstAd) {
                    requestEvent = "f_request"
                    failLoadEvent = "f_fail_to_load"
                    loadEvent = "f_load"
                    showEvent = "f_show"
                    failShowEvent = "f_fail_to_show"
                    dismissEvent = "f_dismiss"
                    impressionEvent = "f_impression"
                    clickEvent = "f_click"
                    val model: AdIdModel = AdConfig.splashOpenAdIdModel
                        ?: throw AdModelNotFoundException("Splash Open Ad Model not found")
                    adId = model.firstId
                } else {
                    requestEvent = "b_request"
                    failLoadEvent = "b_fail_to_load"
                    loadEvent = "b_load"
                    showEvent = "b_show"
                    failShowEvent = "b_fail_to_show"
                    dismissEvent = "b_dismiss"
                    impressionEvent = "b_impression"
                    clickEvent = "b_click"
                    val model: AdIdModel = AdConfig.splashOpenAdIdModel
                        ?: throw AdModelNotFoundException("Splash Open Ad Model not found")
                    adId = model.backId
                }

                // The request event is logged before the load starts, under the "ads_appopen_spl"
                // group with the caller's key.
                AdConfig.eventLogger.invoke("ads_appopen_spl", requestEvent, key, null, null)
                val adRequest = AdRequest.Builder().build()

                AppOpenAd.load(activity, adId, adRequest,
                    AppOpenLoadCallback(activity, this, listener, key, forFirstAd))
            }
        } catch (e: Exception) {
            isLoading = false
            val message = "loadSplashOpenAd: ${e.message}"
            if (AdConfig.isLoggingEnabled) Log.e("AdLibrary_error", message)
        }
    }
}
