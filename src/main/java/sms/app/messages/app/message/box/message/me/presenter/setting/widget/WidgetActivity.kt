package sms.app.messages.app.message.box.message.me.presenter.setting.widget

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle

import androidx.activity.q_2
import androidx.fragment.app.q0_2

import app.databinding.ActivityWidgetBinding

import app.compat.ColorResolver

import app.device.ActivityHelper

import app.ads.helpers.loadInterstitialAd

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R

import app.core.PaywallSettings

import app.firebase.FirebaseManager

import app.remoteconfig.getFirebaseConfigBool

import prefs.AppPreference

/**
 * Deprecation warnings are suppressed for the whole class.
 */
@Suppress("DEPRECATION")
class WidgetActivity : MessageBaseActivity() {

    private lateinit var binding: ActivityWidgetBinding

    private val onBackPressedCallback: q_2 = q0_2(this, 15)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.widgetToolbar.toolbar)
        setActionBarEnabled(true)

        val title = getString(R.string.settings_widget_title)
        binding.widgetToolbar.title.apply {
            text = title
            setTextColor(ColorResolver.resolve(this@WidgetActivity, R.color.black_color))
        }

        binding.widgetToolbar.toolbar.apply {
            setNavigationIcon(PaywallSettings(this@WidgetActivity).backArrowIcon)
            setNavigationOnClickListener { onBackPressedCallback.c() }
        }

        // The ad path runs only for users who are not ads-free and whose active network is
        // validated; otherwise the screen just shows its content.
        if (!PaywallSettings(this).isAdsFree()) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // Only continue when the active network is validated as online
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                onNetworkAvailable()
                // The interstitial is skipped while the "open_from_reward_ad" preference is set;
                // whether the loaded ad is kept is decided by the remote config flag.
                if (!AppPreference.getBoolean("open_from_reward_ad")) {
                    val screenName = ActivityHelper.getCurrentActivity(this)
                    FirebaseManager.getInstance()
                    loadInterstitialAd(
                        this,
                        screenName,
                        isKeepAds = getFirebaseConfigBool("enable_widget_backpress_interstitial")
                    )
                }
            }
        }
    }

}
