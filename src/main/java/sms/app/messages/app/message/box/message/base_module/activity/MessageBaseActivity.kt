/*
 * Serves as a shared base activity. On creation it sets up preferences, registers on the default
 * EventBus and runs startup work gated by flags from app.core. A validated-network check decides
 * whether ad analytics start and the paywall may show. A data-sent flag gates Realm setup, theme
 * migration and feedback setup. A separate remote-config flag gates one analytics event. onDestroy
 * unregisters from the bus, and the companion object holds a static Realm handle that other code
 * can read and set.
 */
package sms.app.messages.app.message.box.message.base_module.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.launch

import com.bumptech.glide.d_2
import com.google.android.material.snackbar.SnackbarContentLayout

import androidx.core.content.ContextCompat as ColorResolver

import ho.BaseActivity

import java.io.File

import events.AppEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import io.realm.kotlin.Realm as RealmDb

import com.google.android.material.snackbar.Snackbar

import org.greenrobot.eventbus.ThreadMode

import prefs.AppPreference
import qo.PreferenceRepository

import ro.Preference

import sms.app.messages.app.message.box.message.me.R

import app.core.AppUtils
import app.core.getPrefsPath
import app.core.initFeedback
import app.core.isDataSent
import app.core.isRcEventSent
import app.core.isSubscriptionDataLoaded
import app.core.logEventWithDefaults
import app.core.logSessionStats
import app.core.markDataSent
import app.core.markRcEventSent
import app.core.markSubscriptionDataLoaded
import app.core.setupFeedbackLocale
import app.core.showPaywall

import app.firebase.FirebaseManager

import app.backup.AdAnalytics

import fm.NotificationClickHandler
import fm.configureRealm

open class MessageBaseActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INT = 0
        private const val TAG = "MessageBaseActivity"
        /**
         * One process-wide holder shared by every instance, changed only through setRealmDb.
         */
        private var realmDb: RealmDb? = null

        @JvmStatic
        fun getRealmDb(): RealmDb? {
            return realmDb
        }

        @JvmStatic
        fun setRealmDb(db: RealmDb?) {
            realmDb = db
        }
    }

    /**
     * Created and initialized in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPrefs: AppPreference
    /**
     * This class never assigns it; if it is unset when migrateThemeSetting reads it, the exception
     * is caught there and the migration is skipped.
     */
    lateinit var rxPref: PreferenceRepository

    /**
     * Copies the old nightMode value into the themeMode key of appPrefs, but only when the old
     * shared-preferences file exists; any exception is printed and swallowed.
     */
    fun migrateThemeSetting() {
        try {
            val oldPrefs = File("/data/data/${packageName}/shared_prefs/sms.app.messages.app.message.box.message.me_preferences.xml")
            val newPrefs = File(getPrefsPath(packageName))

            if (oldPrefs.exists()) {
                // If the new file already holds themeMode, that value is written back unchanged
                // and the method stops, so nightMode never overwrites an existing choice.
                if (newPrefs.exists() && appPrefs.contains("themeMode")) {
                    val mode = appPrefs.getInt("themeMode")
                    appPrefs.putInt(mode, "themeMode")
                    return
                }
                // migrate nightMode
                if (rxPref.rxPrefs.checkKeyAvailable("nightMode")) {
                    val current =
                        (rxPref.nightMode as Preference).get() as Int
                    // Only 0, 1 and 2 are copied; any other value writes nothing and leaves
                    // themeMode as it was.
                    when (current) {
                        0 -> {
                            appPrefs.putInt(
                                0,
                                "themeMode"
                            )
                        }

                        1 -> appPrefs.putInt(
                            1, "themeMode"
                        )

                        2 -> appPrefs.putInt(
                            2,
                            "themeMode"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun setActionBarEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    /**
     * Shows a long snackbar whose Undo action runs undoAction when tapped; the action text takes
     * the app theme color.
     */
    fun showUndoSnackbar(view: View, stringId: Int, undoAction: () -> Unit) {
        val snackbar =
            Snackbar.make(view, view.resources.getText(stringId), Snackbar.LENGTH_LONG)
        snackbar.setAction(
            snackbar.context.getText(R.string.undo)
        ) {
            undoAction()
        }

        val actionColor = ColorResolver.getColor(this, R.color.color_app_theme)
        val snackbarView = snackbar.view as ViewGroup
        // Assumes the snackbar's first child is a SnackbarContentLayout; any other layout makes
        // this cast throw ClassCastException.
        val textView = (snackbarView.getChildAt(0) as SnackbarContentLayout).actionView
        textView.setTextColor(actionColor)

        snackbar.show()
    }

    /**
     * Empty MAIN-thread subscriber for subclasses to override; because it is sticky, the last
     * posted AppEvent arrives right after register in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun handleEvents(event: AppEvent) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        d_2.P(this)
        appPrefs = AppPreference(this)
        appPrefs.initialize()

        // Pairs with unregister in onDestroy; without that, the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this)

        // Treats the network as available only when it reports VALIDATED; no active network gives
        // null capabilities and so false.
        var manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkCapabilities: NetworkCapabilities? =
            manager.getNetworkCapabilities(manager.activeNetwork)
        var hasInternet: Boolean =
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        if (hasInternet) {
            AdAnalytics.initialize()
            // The paywall shows only while isSubscriptionDataLoaded is false, and
            // markSubscriptionDataLoaded is called right after it.
            if (FirebaseManager.isRemoteConfigInitialized() && !isSubscriptionDataLoaded()) {
                showPaywall(this)
                markSubscriptionDataLoaded()
            }
        }
        if (!isDataSent()) {
            try {
                try {
                    // The launched coroutine is not awaited, so configureRealm may finish after
                    // the steps below; this catch sees only errors from launch itself.
                    AppUtils.getBackgroundScope().launch {
                        NotificationClickHandler.configureRealm()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onCreate: setRealmConfiguration2------------${e.message}")
                }

                migrateThemeSetting()
                logSessionStats(appPrefs)
                initFeedback(this,appPrefs)
                setupFeedbackLocale(this,appPrefs)
                // Reached only if every step above succeeded; an exception skips it, so the whole
                // block runs again on the next creation.
                markDataSent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if(!isRcEventSent()){
            AdAnalytics.initialize()
            // Status -1 logs the loaded event, and 1 logs a not-loaded event split by network
            // state. Any other value returns from onCreate without marking, so this check repeats
            // next time.
            val status: Int = FirebaseManager.getRemoteConfigStatus()
            if(status!=-1){
                if(status!=1) return

                markRcEventSent()

                var manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var networkCapabilities: NetworkCapabilities? =
                    manager.getNetworkCapabilities(manager.activeNetwork)
                var hasInternet: Boolean =
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                logEventWithDefaults(if(hasInternet)"msgapp_firebase_rc_not_loaded_i_true" else  "msgapp_firebase_rc_not_loaded_i_false", "load", "msgapp")

            }else {
                markRcEventSent()
                logEventWithDefaults("msgapp_firebase_rc_loaded", "load", "msgapp")
            }

        }

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
