/*
 * Runs the app's launch screen: it holds the system splash briefly, moves settings from two older
 * preference stores into AppPreference, gathers ad consent when the user is not ads-free, and then
 * sends the user to the paywall or HomeActivity. onCreate migrates the old Prefs.xml values and
 * then calls migrateLegacyPreferences. It then resolves consent through the User Messaging
 * Platform, and every consent outcome ends in startSplashFlow. startSplashFlow counts the launch
 * and calls checkAdsAndSubscription on the main thread. That method picks a paywall, a splash ad
 * or a delayed plain start, and each route ends in navigateToNext or navigateAfterLanguageCheck.
 * The keepSplashOnScreen and languageChange fields are shared between onCreate and the companion
 * helpers, which take the activity as a parameter.
 */
package sms.app.messages.app.message.box.message.me.presenter.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import com.bumptech.glide.d_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.selrabex.common.utilities.ads.AdModuleController
import app.firebase.FirebaseManager as RemoteConfig
import app.firebase.FirebaseManager
import app.device.ActivityHelper
import app.device.showPaywall as navigateToPaywall
import app.ads.helpers.configureAdModule
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import legacy.LegacyPreferences
import org.json.JSONArray
import org.json.JSONObject
import prefs.AppPreference
import settings.adModuleConfig
import settings.defaultIntentConfig
import settings.homeIntentConfig
import settings.languageChangeIntentConfig
import sms.app.messages.app.message.box.message.me.databinding.ActivitySplashBinding
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.AutoDeleteService
import state.SplashStateStore
import zr.ShortcutManager
import app.core.PaywallSettings as AdsFreeChecker
import app.core.AppUtils
import app.core.getPrefsPath
import app.core.logEventWithPrefix
import app.core.showPaywall
import app.core.logDebug
import java.io.File
import java.util.Locale

/**
 * Entry activity whose companion object holds the navigation and ad steps as static helpers. Each
 * helper takes the activity as a parameter, so it can read and write the activity's private
 * fields.
 */
class SplashActivity : MessageBaseActivity() {

    /**
     * Used once the swipe preferences are migrated, to rebuild the shortcuts from the swipeRight
     * and swipeLeft values.
     */
    @Inject
    lateinit var swipeCallback: ShortcutManager

    /**
     * Read by the Prefs.xml migration in onCreate, and replaced with a freshly loaded
     * LegacyPreferences at the start of startSplashFlow.
     */
    @Inject
    lateinit var oldPreference: LegacyPreferences

    private lateinit var binding: ActivitySplashBinding

    private var countDown: CountDownTimer? = null
    /**
     * Set to true in onCreate only when the language code kept in the old Prefs.xml differs from
     * the current one. Only navigateAfterLanguageCheck reads it.
     */
    private var languageChange: Boolean = false
    /**
     * Time in milliseconds that the system splash stays up before releaseSplashScreen lets it go.
     */
    private val delay: Long = 1000L
    /**
     * Polled by the system splash screen's keep-on-screen condition. While it is true the splash
     * stays drawn, and releaseSplashScreen sets it to false.
     */
    private var keepSplashOnScreen: Boolean = true
    private val logTag: String = SplashActivity::class.java.simpleName

    companion object {
        /**
         * Default that the launch counter starts from when no APP_COUNTER value has been stored
         * yet.
         */
        const val ZERO_VALUE = 0

        @JvmStatic
        fun shouldKeepSplashOnScreen(activity: SplashActivity): Boolean {
            return activity.keepSplashOnScreen
        }

        @JvmStatic
        fun navigateToNext(activity: SplashActivity) {
            activity.logDebug("✅ Navigating to ${activity.logTag}")
            // A missing flag reads as false, so the paywall branch is tried unless an earlier
            // failure was recorded.
            if (!AppPreference.getBool("in_app_subscription_setup_failed")) {
                val manager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // A null capabilities object, for example with no active network, counts as not
                // validated, so the user goes straight to HomeActivity.
                if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false) {
                    logEventWithPrefix("open_pro", "open", "splash", true)
                    activity.navigateToPaywall("splash", true)
                    // The splash is not finished on this branch, so it stays in the back stack
                    // behind the paywall.
                    return
                }
            }
            // Fallback when there is no paywall, using the home intent settings. finish() runs
            // after startActivity so the splash does not stay in the back stack.
            val intent = Intent(activity, HomeActivity::class.java)
            homeIntentConfig(intent)
            activity.startActivity(intent, null)
            activity.finish()
        }

        @JvmStatic
        fun releaseSplashScreen(activity: SplashActivity) {
            activity.keepSplashOnScreen = false
        }

        @JvmStatic
        fun logDeviceCountry(activity: SplashActivity) {
            val telephonyManager =
                activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryCode = telephonyManager.networkCountryIso
            // A Locale with an empty language and only a country gives that country's name, so
            // "us" logs as the United States.
            val countryName = Locale("", countryCode).displayName
            AppPreference.putString(
                "localizationCountryName",
                countryCode.lowercase()
            )
            activity.logDebug("Device country Name----${countryName}")
        }

        @JvmStatic
        fun checkAdsAndSubscription(activity: SplashActivity) {
            if (!AdsFreeChecker(activity).isAdsFree()) {
                val manager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // Without a validated network no remote paywall or ad logic runs, and control goes
                // to the delayed fallback at the end.
                if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false) {
                    val paywallCounters =
                        RemoteConfig.getFirebaseConfigString("paywall_visibility_counter")
                    Log.e("MessageAppLog", "checkAdsAndSubscription: " + paywallCounters.isEmpty())
                    // An empty remote string skips the JSON parsing and ads entirely and also
                    // falls through to the delayed fallback.
                    if (paywallCounters.isNotEmpty()) {
                        // Counter values of the app launches on which the paywall is shown
                        val array = JSONArray(paywallCounters)
                        val counterValues = ArrayList<String>()
                        for (i in 0 until array.length()) {
                            counterValues.add((array.get(i) as JSONObject).get("value").toString())
                        }
                        // The remote values are compared as strings with the stored launch count.
                        // With values ["1","3"] and APP_COUNTER 3, the paywall shows when
                        // enable_paywall_after_splash is also true.
                        if (counterValues.contains(AppPreference.getInt("APP_COUNTER").toString())
                            && FirebaseManager.getFirebaseConfigBool("enable_paywall_after_splash")
                        ) {
                            activity.showPaywall()
                            // navigateToNext runs one second after the paywall opens, so the
                            // splash still moves on behind it.
                            Handler(Looper.getMainLooper()).postDelayed({
                                navigateToNext(activity)
                            }, 1000L)
                            return
                        }
                        // The remote value must be numeric, because toLong throws on any other
                        // string.
                        var adTimeout =
                            RemoteConfig.getFirebaseConfigString("splash_timeout_ad_regular_time").toLong()
                        // On the very first launch the fixed 8000 replaces the remote timeout.
                        if (AppPreference.getInt("APP_COUNTER") == 1) {
                            adTimeout = 8000L
                        }
                        val splashInterstitialType =
                            if (FirebaseManager.getFirebaseConfigBool("enable_splash_interstitial")) "interstitial" else ""
                        val bannerAdBoolean =
                            FirebaseManager.getFirebaseConfigBool("enable_splash_banner")
                        // Shows the splash ad together with the optional banner inside
                        // binding.splashBanner. Only a true shouldProceed in the callback moves on
                        // to navigateToNext, so on false this method itself starts no navigation.
                        AdModuleController.with()
                            .showInterstitialOrOpenAtSplash(
                                activity,
                                "splash",
                                adTimeout,
                                splashInterstitialType,
                                true,
                                bannerAdBoolean,
                                "spl",
                                activity.binding.splashBanner,
                                1500L
                            ) { shouldProceed ->
                                if (shouldProceed) {
                                    navigateToNext(activity)
                                }
                            }
                        // Returning here keeps the delayed fallback below from starting a second
                        // navigation.
                        return
                    }
                }
            }
            // Reached when the user is ads-free, offline, or has no counter config. HomeActivity
            // then opens after 1.5 seconds.
            Handler(Looper.getMainLooper()).postDelayed({
                navigateAfterLanguageCheck(activity)
            }, 1500L)
        }

        @JvmStatic
        fun navigateAfterLanguageCheck(activity: SplashActivity) {
            if (activity.languageChange) {
                activity.finish()
                // Applies the stored locale tags as the app locale before HomeActivity starts, so
                // the new screen uses the migrated language.
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(AppPreference.getString("localeCountryCode"))
                )
                val intent = Intent(activity, HomeActivity::class.java)
                languageChangeIntentConfig(intent)
                activity.startActivity(intent, null)
            } else {
                val intent = Intent(activity, HomeActivity::class.java)
                defaultIntentConfig(intent)
                activity.startActivity(intent, null)
                activity.finish()
            }
        }
    }

    /**
     * One-time copy of settings from the rxPref store into AppPreference, followed by the side
     * effects those settings need. For each key, a value already in AppPreference is kept when the
     * new prefs file exists. Otherwise the rxPref value is copied and then deleted from rxPref.
     */
    fun migrateLegacyPreferences() {
        try {
            // The old store's XML file decides whether migration is needed at all. The
            // sync_rx_pref flag stops it from running again.
            val oldSharedPrefPath =
                "/data/data/" + packageName + "/shared_prefs/sms.app.messages.app.message.box.message.me_preferences.xml"
            val oldSharedPref = File(oldSharedPrefPath)
            val rxPrefsFile = File(getPrefsPath(packageName))

            // Runs only while the old XML exists and the sync flag is unset. sync_rx_pref is
            // written at the very end, so an exception part-way leaves it unset and the whole
            // migration is retried on the next launch.
            if (oldSharedPref.exists() && !AppPreference.getBool("sync_rx_pref", false)) {
                // Rewrites the value already stored under the same key, leaving it as it was. The
                // rxPref branch runs only when the new file or key is missing.
                if (rxPrefsFile.exists() && AppPreference.contains("drop")) {
                    val oldValueDrop = AppPreference.getBool("drop")
                    AppPreference.putBool("drop", oldValueDrop)
                } else if (rxPref.rxPrefs.checkKeyAvailable("drop")) {
                    val drop = rxPref.drop.get()
                    AppPreference.putBool("drop", drop)
                    rxPref.drop.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("systemFont")) {
                    val value = AppPreference.getBool("systemFont")
                    AppPreference.putBool("systemFont", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("systemFont")) {
                    val systemFont = rxPref.systemFont.get()
                    AppPreference.putBool("systemFont", systemFont)
                    rxPref.systemFont.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("textSize")) {
                    val value = AppPreference.getInt("textSize")
                    AppPreference.putInt(value, "textSize")
                } else if (rxPref.rxPrefs.checkKeyAvailable("textSize")) {
                    val textSize = rxPref.textSize.get()
                    AppPreference.putInt(textSize, "textSize")
                    rxPref.textSize.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("autoColor")) {
                    val value = AppPreference.getBool("autoColor", true)
                    AppPreference.putBool("autoColor", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("autoColor")) {
                    val autoColor = rxPref.autoColor.get()
                    AppPreference.putBool("autoColor", autoColor)
                    rxPref.autoColor.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notification_previews")) {
                    val value = AppPreference.getInt("notification_previews")
                    AppPreference.putInt(
                        value,
                        "notification_previews"
                    )
                } else if (rxPref.rxPrefs.checkKeyAvailable("notification_previews")) {
                    val intValue = rxPref.notificationPreviews.get()
                    // Only the known values 0 to 2 are copied. Any other stored number becomes 0.
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "notification_previews")
                        1 -> AppPreference.putInt(1, "notification_previews")
                        2 -> AppPreference.putInt(2, "notification_previews")
                        else -> AppPreference.putInt(0, "notification_previews") // fallback
                    }
                    rxPref.notificationPreviews.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notification_wake")) {
                    val value = AppPreference.getBool("notification_wake")
                    AppPreference.putBool("notification_wake", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("wake")) {
                    val wake = rxPref.notificationWake.get()
                    AppPreference.putBool("notification_wake", wake)
                    rxPref.notificationWake.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notificationAction1")) {
                    val value = AppPreference.getInt("notificationAction1")
                    AppPreference.putInt(
                        value,
                        "notificationAction1"
                    )
                } else if (rxPref.rxPrefs.checkKeyAvailable("notifAction1")) {
                    val intValue = rxPref.notificationAction1.get()
                    // Known values 0 to 4 are kept, and anything else falls back to 1. The two
                    // blocks that follow use 2 and 0 as their fallbacks.
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "notificationAction1")
                        1 -> AppPreference.putInt(1, "notificationAction1")
                        2 -> AppPreference.putInt(2, "notificationAction1")
                        3 -> AppPreference.putInt(3, "notificationAction1")
                        4 -> AppPreference.putInt(4, "notificationAction1")
                        else -> AppPreference.putInt(
                            1,
                            "notificationAction1"
                        ) // fallback
                    }
                    rxPref.notificationAction1.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notificationAction2")) {
                    val value = AppPreference.getInt("notificationAction2")
                    AppPreference.putInt(
                        value,
                        "notificationAction2"
                    )
                } else if (rxPref.rxPrefs.checkKeyAvailable("notifAction2")) {
                    val intValue = rxPref.notificationAction2.get()
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "notificationAction2")
                        1 -> AppPreference.putInt(1, "notificationAction2")
                        2 -> AppPreference.putInt(2, "notificationAction2")
                        3 -> AppPreference.putInt(3, "notificationAction2")
                        4 -> AppPreference.putInt(4, "notificationAction2")
                        else -> AppPreference.putInt(
                            2,
                            "notificationAction2"
                        ) // fallback
                    }
                    rxPref.notificationAction2.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notificationAction3")) {
                    val value = AppPreference.getInt("notificationAction3")
                    AppPreference.putInt(
                        value,
                        "notificationAction3"
                    )
                } else if (rxPref.rxPrefs.checkKeyAvailable("notifAction3")) {
                    val intValue = rxPref.notificationAction3.get()
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "notificationAction3")
                        1 -> AppPreference.putInt(1, "notificationAction3")
                        2 -> AppPreference.putInt(2, "notificationAction3")
                        3 -> AppPreference.putInt(3, "notificationAction3")
                        4 -> AppPreference.putInt(4, "notificationAction3")
                        else -> AppPreference.putInt(
                            0,
                            "notificationAction3"
                        ) // fallback
                    }
                    rxPref.notificationAction3.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notification_quick_reply")) {
                    val value = AppPreference.getBool("notification_quick_reply")
                    AppPreference.putBool("notification_quick_reply", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("reply")) {
                    val value = rxPref.reply.get()
                    d_2.e("(Pref) Old Pref value: $value")
                    AppPreference.putBool("notification_quick_reply", value)
                    d_2.e("(Pref) New Pref value: ${AppPreference.getBool("notification_quick_reply")}")
                    rxPref.reply.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("notification_quick_reply_dismiss")) {
                    val value = AppPreference.getBool("notification_quick_reply_dismiss")
                    AppPreference.putBool("notification_quick_reply_dismiss", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("replyTapDismiss")) {
                    val value = rxPref.replyTapDismiss.get()
                    AppPreference.putBool("notification_quick_reply_dismiss", value)
                    rxPref.replyTapDismiss.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("sendDelay")) {
                    val value = AppPreference.getInt("sendDelay")
                    AppPreference.putInt(
                        value,
                        "sendDelay"
                    )
                } else if (rxPref.rxPrefs.checkKeyAvailable("sendDelay")) {
                    val intValue = rxPref.sendDelay.get()
                    // Values 0 to 3 are kept, and an out-of-range delay such as 7 is stored as 0.
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "sendDelay")
                        1 -> AppPreference.putInt(1, "sendDelay")
                        2 -> AppPreference.putInt(2, "sendDelay")
                        3 -> AppPreference.putInt(3, "sendDelay")
                        else -> AppPreference.putInt(0, "sendDelay") // fallback
                    }
                    rxPref.sendDelay.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("swipeRight")) {
                    val value = AppPreference.getInt("swipeRight")
                    AppPreference.putInt(
                        value,
                        "swipeRight"
                    )
                } else if (rxPref.rxPrefs.checkKeyAvailable("swipeRight")) {
                    val intValue = rxPref.swipeRight.get()
                    // Swipe actions keep 0 to 5 and fall back to 1, which matches the default of 1
                    // used for the shortcut update below.
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "swipeRight")
                        1 -> AppPreference.putInt(1, "swipeRight")
                        2 -> AppPreference.putInt(2, "swipeRight")
                        3 -> AppPreference.putInt(3, "swipeRight")
                        4 -> AppPreference.putInt(4, "swipeRight")
                        5 -> AppPreference.putInt(5, "swipeRight")
                        else -> AppPreference.putInt(1, "swipeRight") // fallback
                    }
                    rxPref.swipeRight.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("swipeLeft")) {
                    val value = AppPreference.getInt("swipeLeft")
                    AppPreference.putInt(value, "swipeLeft")
                } else if (rxPref.rxPrefs.checkKeyAvailable("swipeLeft")) {
                    val intValue = rxPref.swipeLeft.get()
                    when (intValue) {
                        0 -> AppPreference.putInt(0, "swipeLeft")
                        1 -> AppPreference.putInt(1, "swipeLeft")
                        2 -> AppPreference.putInt(2, "swipeLeft")
                        3 -> AppPreference.putInt(3, "swipeLeft")
                        4 -> AppPreference.putInt(4, "swipeLeft")
                        5 -> AppPreference.putInt(5, "swipeLeft")
                        else -> AppPreference.putInt(1, "swipeLeft") // fallback
                    }
                    rxPref.swipeLeft.delete()
                }

                if (rxPrefsFile.exists() && AppPreference.contains("message_delivery_confirmations")) {
                    val value = AppPreference.getBool("message_delivery_confirmations")
                    AppPreference.putBool("message_delivery_confirmations", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("delivery")) {
                    val value = rxPref.delivery.get()
                    AppPreference.putBool("message_delivery_confirmations", value)
                    rxPref.delivery.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("signature")) {
                    val value = AppPreference.getString("signature")
                    AppPreference.putString("signature", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("signature")) {
                    val signatureData = rxPref.signature.get()
                    // Both branches store a string, so an empty old signature is stored as an
                    // empty string.
                    if (signatureData.isNotEmpty()) {
                        AppPreference.putString("signature", signatureData)
                    } else {
                        AppPreference.putString("signature", "")
                    }
                    rxPref.signature.delete()
                }
                // Only autoDelete has a third branch. When neither store has the key it writes the
                // default 0, so the check below always finds a value.
                if (rxPrefsFile.exists() && AppPreference.contains("autoDelete")) {
                    val value = AppPreference.getIntOrDefault(0, "autoDelete")
                    d_2.d("AutoDeleteCheck", "SplashAutoDeleteCheck if:$value")
                    AppPreference.putInt(value, "autoDelete")
                } else if (rxPref.rxPrefs.checkKeyAvailable("autoDelete")) {
                    val intValue = rxPref.autoDelete.get()
                    AppPreference.putInt(intValue, "autoDelete")
                    rxPref.autoDelete.delete()
                    d_2.d("AutoDeleteCheck", "SplashAutoDeleteCheck else if:$intValue")
                } else {
                    val autoDelete =
                        AppPreference.getIntOrDefault(0, "autoDelete")
                    AppPreference.putInt(autoDelete, "autoDelete")
                    d_2.d(
                        "AutoDeleteCheck",
                        "SplashAutoDeleteCheck else:${AppPreference.getIntOrDefault(0, "autoDelete")}"
                    )
                }
                if (rxPrefsFile.exists() && AppPreference.contains("mmsSize")) {
                    val value = AppPreference.getInt("mmsSize")
                    AppPreference.putInt(value, "mmsSize")
                } else if (rxPref.rxPrefs.checkKeyAvailable("mmsSize")) {
                    val mmsData = rxPref.mmsSize.get()
                    AppPreference.putInt(mmsData, "mmsSize")
                    rxPref.mmsSize.delete()
                }
                if (rxPrefsFile.exists() && AppPreference.contains("downloadUri")) {
                    val value = AppPreference.getString("downloadUri")
                    AppPreference.putString("downloadUri", value)
                } else if (rxPref.rxPrefs.checkKeyAvailable("downloadUri")) {
                    val value = rxPref.downloadUri.get()
                    AppPreference.putString("downloadUri", value)
                    rxPref.downloadUri.delete()
                }
                d_2.d(
                    "AutoDeleteCheck",
                    "SplashAutoDeleteCheck else else:${AppPreference.getIntOrDefault(0, "autoDelete")}"
                )
                // A non-zero auto-delete setting restarts the auto-delete service with the
                // migrated value.
                if (AppPreference.getIntOrDefault(0, "autoDelete") != 0) {
                    AutoDeleteService.startAutoDelete(this)
                }
                // Shortcuts are rebuilt from the migrated swipe actions. A missing value counts as
                // 1.
                swipeCallback.updateShortcuts(
                    AppPreference.getIntOrDefault(
                        1,
                        "swipeRight"
                    ), AppPreference.getIntOrDefault(
                        1,
                        "swipeLeft"
                    )
                )
                // The old XML file is deleted only when rxPref lacks this key. If the key is still
                // there, the file stays on disk, but the sync flag still stops a rerun.
                if (!rxPref.rxPrefs.checkKeyAvailable("IABTCF_UserConsentRecordId")) {
                    oldSharedPref.delete()
                }
                // Marks the migration as done. It is reached only when every step above succeeds.
                AppPreference.putBool("sync_rx_pref", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            d_2.d("MessageAppLog", "Error: ${e.message}")
        }
    }

    /**
     * Runs after consent is settled, or straight away for ads-free users. It counts this launch
     * and then starts the routing on the main thread.
     */
    fun startSplashFlow() {

        oldPreference = LegacyPreferences(this)
        // Reloads the legacy preferences before anything later reads them.
        oldPreference.load()

        // Increments the persistent launch counter. With nothing stored it reads 0 and writes 1.
        AppPreference.putInt(
            AppPreference.getIntOrDefault(ZERO_VALUE, "APP_COUNTER") + 1,
            "APP_COUNTER"
        )

        // A counter of exactly 1 marks the first launch, and only then is the install time
        // recorded.
        if (AppPreference.getInt("APP_COUNTER") == 1) {
            AppPreference.putLong(System.currentTimeMillis(), "appInstallTime")
        }

        // The background scope only hands control to Dispatchers.Main, because both helpers touch
        // the activity, its views and its system services.
        AppUtils.getBackgroundScope().launch {
            withContext(Dispatchers.Main) {
                logDeviceCountry(this@SplashActivity)
                checkAdsAndSubscription(this@SplashActivity)
            }
        }
    }

    /**
     * Sets up the view and the splash hold, then runs both preference migrations in order before
     * consent and routing. checkAdsAndSubscription reads binding.splashBanner, so binding has to
     * be inflated first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The splash stays visible until the field turns false, either after the delay below or
        // through any other call to releaseSplashScreen.
        installSplashScreen().setKeepOnScreenCondition {
            shouldKeepSplashOnScreen(this)
        }

        // Let the system splash screen go once the delay has passed
        Handler(Looper.getMainLooper()).postDelayed({
            releaseSplashScreen(this)
        }, delay)

        // Configures the ad module with this activity listed as the splash screen class.
        configureAdModule(
            this,
            listOf(SplashActivity::class.java),
            adModuleConfig
        )
        ActivityHelper.initialize()

        try {
            val defaultLang = "en"
            // This older Prefs.xml file is handled separately from migrateLegacyPreferences. Its
            // three values are moved and then the file is deleted, so this block runs once.
            val sharedPrefXml =
                File("/data/data/" + packageName + "/shared_prefs/Prefs.xml")
            val rxPrefsFile = File(getPrefsPath(packageName))

            if (sharedPrefXml.exists()) {
                val key = "for_first_time"

                // A value already in AppPreference wins. Otherwise the old file's value is used
                // with a default of true, an absent key gives false, and an error gives true.
                val isFirstTime = when {
                    rxPrefsFile.exists() && AppPreference.contains(
                        key
                    ) -> AppPreference.getBool(key)

                    else -> {
                        val oldPrefs = oldPreference
                        try {
                            if (oldPrefs.sharedPrefs().contains(key)) {
                                oldPrefs.sharedPrefs().getBoolean(key, true)
                            } else {
                                false
                            }
                        } catch (e: Exception) {
                            e.message
                            true
                        }
                    }
                }
                AppPreference.putBool(key, isFirstTime)

                /***
                 * if user is from earlier version then
                 * check for language as well
                 * and calculate the language of user
                 * will check for the language from
                 * old languageCode of earlier version
                 */
                val localeKey = "localeCountryCode"
                // Same precedence for the language code, with "en" as the default. Only when it
                // comes from the old file is it compared with the current language.
                val localeLanguageCode: String = when {
                    rxPrefsFile.exists() && AppPreference.contains(
                        localeKey
                    ) -> {
                        AppPreference.getString(localeKey)
                    }

                    else -> {
                        val oldPrefs = oldPreference
                        val oldLanguageCode = try {
                            if (oldPrefs.sharedPrefs().contains(localeKey)) {
                                oldPrefs.sharedPrefs().getString(
                                    localeKey,
                                    defaultLang
                                ) ?: defaultLang
                            } else {
                                defaultLang
                            }
                        } catch (e: Exception) {
                            e.message
                            defaultLang
                        }
                        // A null current language counts as "en". So an old code of "fr" sets
                        // languageChange, while an old code of "en" does not.
                        if ((AppPreference.getLanguageCode() ?: defaultLang) != oldLanguageCode) {
                            languageChange = true
                        }
                        oldLanguageCode
                    }
                }
                /**
                 * Store the old language code under the new preferences
                 */
                AppPreference.putString(localeKey, localeLanguageCode)

                /**
                 * Carry the ads-free flag over from the old preferences
                 */
                val localeAdsFree = "ads_free"
                // Moves the ads-free flag the same way. A missing key or a read error gives false,
                // which means ads stay on.
                AppPreference.putBool(
                    localeAdsFree, when {
                        rxPrefsFile.exists() && AppPreference.contains(
                            localeAdsFree
                        ) -> {
                            AppPreference.getBool(localeAdsFree)
                        }

                        else -> {
                            val oldPrefs = oldPreference
                            try {
                                if (oldPrefs.sharedPrefs().contains(localeAdsFree)) {
                                    oldPrefs.sharedPrefs().getBoolean(
                                        localeAdsFree,
                                        false
                                    )
                                } else {
                                    false
                                }
                            } catch (e: Exception) {
                                e.message
                                false
                            }
                        }
                    })
                // Deleting the old file stops this block from running on later launches.
                sharedPrefXml.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Migrate preferences from the old Rx preferences
        migrateLegacyPreferences()

        // Consent is requested only when ads can show. Ads-free users go straight to
        // startSplashFlow.
        if (!AdsFreeChecker(this).isAdsFree()) {
            val onConsentResolved: () -> Unit = {
                startSplashFlow()
            }
            val consentParams: ConsentRequestParameters = ConsentRequestParameters.Builder()
                .build()

            val consentInformation =
                UserMessagingPlatform.getConsentInformation(
                    this@SplashActivity
                )

            // Each branch of both callbacks ends in onConsentResolved, so the splash flow starts
            // whether consent is given, not required, unknown, or fails.
            consentInformation.requestConsentInfoUpdate(
                this@SplashActivity,
                consentParams,
                {
                    // The consent status is read after the info update succeeds, so it reflects
                    // the latest answer.
                    when (consentInformation.consentStatus) {

                        ConsentInformation.ConsentStatus.REQUIRED -> {
                            logDebug("User is in EU")
                            // For a required status the form is loaded and shown. The flow goes on
                            // only after the form is dismissed or fails to load.
                            UserMessagingPlatform.loadConsentForm(
                                this@SplashActivity,
                                { consentForm ->
                                    consentForm.show(this@SplashActivity) {
                                        onConsentResolved()
                                    }
                                }
                            ) { formError ->
                                logDebug("CONSENT! ${formError.errorCode}: ${formError.message}")
                                onConsentResolved()
                            }
                        }

                        ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                            logDebug("User not in EU")
                            onConsentResolved()
                        }

                        else -> {
                            logDebug("CONSENT UNKNOWN")
                            onConsentResolved()
                        }
                    }
                },
                { formError ->
                    logDebug("Message: ${formError.message}")
                    // A failed consent update still continues the launch instead of leaving the
                    // user on the splash.
                    onConsentResolved()
                })

        } else {
            startSplashFlow()
        }
    }

    /**
     * Stops any running countdown and destroys the splash banner before the activity goes away.
     */
    override fun onDestroy() {
        if (countDown != null) {
            countDown!!.cancel()
            countDown = null
        }

        AdModuleController.with().destroyBannerAd()

        // Clears the shared flag so other code no longer sees the splash as showing.
        SplashStateStore.getInstance().isSplashVisible = false
        super.onDestroy()
    }

    /**
     * Pauses the splash banner while the activity is not in the foreground.
     */
    override fun onPause() {
        AdModuleController.with().pauseBannerAd()
        super.onPause()
    }

    /**
     * Resumes the banner that onPause paused.
     */
    override fun onResume() {
        AdModuleController.with().resumeBannerAd()
        super.onResume()
    }
}
