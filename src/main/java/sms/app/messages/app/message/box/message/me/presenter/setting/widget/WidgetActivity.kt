/*
 * Shows the widget settings screen with its own toolbar title and back icon, and, for users who
 * are not ad-free, may request an interstitial ad. The ad path runs only when the active network
 * is validated. It then initializes Firebase through onNetworkAvailable before loadInterstitialAd,
 * so the remote flag passed as withLoading is read after setup. The "open_from_reward_ad"
 * preference can skip the ad request entirely.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.widget

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle

import androidx.activity.OnBackPressedCallback as q_2


import app.databinding.ActivityWidgetBinding

import colors.ColorResolver

import app.device.ActivityHelper
import app.device.getCurrentActivity

import app.ads.helpers.loadInterstitialAd

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R

import app.core.PaywallSettings

import app.firebase.FirebaseManager

import app.firebase.FirebaseManager.Companion.getFirebaseConfigBool

import prefs.AppPreference

@Suppress("DEPRECATION")
class WidgetActivity : MessageBaseActivity() {

    /**
     * Assigned in onCreate before any view is touched; as a lateinit, reading it earlier throws.
     */
    private lateinit var binding: ActivityWidgetBinding

    // Toolbar back closes the screen (system back already does).
    private val onBackPressedCallback: q_2 = object : q_2(true) {
        // Only finishes the activity; the toolbar's navigation click at 60 calls it directly.
        override fun handleOnBackPressed() = finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.widgetToolbar.toolbar)
        // The default title is hidden because the custom title view set up at 53 shows it instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setActionBarEnabled(true)

        val title = getString(R.string.settings_widget_title)
        binding.widgetToolbar.title.apply {
            text = title
            setTextColor(ColorResolver.getColor(this@WidgetActivity, R.color.black_color))
        }

        binding.widgetToolbar.toolbar.apply {
            setNavigationIcon(PaywallSettings(this@WidgetActivity).backArrowIcon)
            setNavigationOnClickListener { onBackPressedCallback.handleOnBackPressed() }
        }

        // Ad-free users skip both the network check and the ad request.
        if (!PaywallSettings(this).isAdsFree()) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkCapabilities can return null when there is no active network; the "==
            // true" test below then treats it as offline.
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // Only continue when the active network is validated as online
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                onNetworkAvailable()
                // When this preference is true, no interstitial is requested.
                if (!AppPreference.getBoolean("open_from_reward_ad")) {
                    val screenName = ActivityHelper.getCurrentActivity(this)
                    FirebaseManager.getInstance()
                    loadInterstitialAd(
                        this,
                        screenName,
                        withLoading = getFirebaseConfigBool("enable_widget_backpress_interstitial")
                    )
                }
            }
        }
    }

    /** The validated network lets the ad path read remote flags: Firebase is set up first. */
    private fun onNetworkAvailable() {
        FirebaseManager.ensureInitialized()
    }
}
