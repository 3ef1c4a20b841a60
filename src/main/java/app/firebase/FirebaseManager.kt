/*
 * Wraps Firebase token lookups, Remote Config setup, event logging and notification callbacks
 * behind one manager, and keeps almost all of its state in the companion object. The token methods
 * first check that the active network has validated internet access, then ask Firebase
 * asynchronously and report back through a string callback. On no network, or when the call
 * throws, that callback gets a fixed error text instead. initRemoteConfig starts fetchAndActivate;
 * onConfigFetchSuccess and onConfigFetchFailure set the flag that isRemoteConfigInitialized reads.
 * Event logging turns spaces and commas into underscores before sending to Firebase Analytics and,
 * unless skipped, to Mixpanel.
 */
package app.firebase

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import app.callbacks.ActivityResultListener
import app.notification.ActivityTrackingSettings
import app.remoteconfig.RemoteConfigHolder
import fm.NotificationClickHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as RemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder as RemoteConfigSettingsBuilder
import com.google.firebase.installations.FirebaseInstallations
import lm.ActivityTrackingCallback
import lo.MessagingTokenCallback
import paywall.AdCallbacks
import paywall.MessagingTokenListener
import sa.FirebaseAnalyticsProvider
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class FirebaseManager {

    fun fetchFirebaseToken(context: Context) {
        // Both lookups are lazy, so the system service is only queried when the condition below
        // first reads capabilities.
        val connectivityManager by lazy {
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        val capabilities by lazy {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        }

        val zoneError = "error while getting token"
        val networkError = "No network !!"

        // Capabilities is null when there is no active network or none can be read, and then the
        // else branch runs. A network that is connected but not yet validated by the system also
        // falls to the else branch. The lazy value is read again after the null check and is the
        // same object, so the !! is reached only for a non-null result.
        if (capabilities != null && capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)!!) {
            try {
                // This requests the Firebase Installations ID, not the messaging token. The result
                // reaches NotificationClickHandler.tokenCallback only through the
                // ActivityResultListener.
                FirebaseInstallations.getInstance()
                    .id
                    .addOnCompleteListener(
                        ActivityResultListener(
                            NotificationClickHandler.tokenCallback,
                            4
                        )
                    )
            } catch (e: Exception) {
                // Only exceptions thrown synchronously while starting the request land here; a
                // failed task is not routed to this catch.
                NotificationClickHandler.tokenCallback.invoke(zoneError);
            }
        } else {
            Log.e(
                "FIREBASE_TOKEN ",
                "getFirebaseMessagingToken: No network !!"
            )
            // The error text goes through the same callback as a real token, so receivers get a
            // plain string either way.
            NotificationClickHandler.tokenCallback.invoke(networkError)
        }
    }

    /**
     * Same network gate as fetchFirebaseToken, but it asks FirebaseMessaging for the push token
     * and reports to the callback the caller supplies.
     */
    fun fetchFirebaseMessagingToken(context: Context, eventCallback: MessagingTokenCallback) {
        val connectivityManager by lazy {
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        val capabilities by lazy {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        }

        val zoneError = "error while getting token"
        val networkError = "No network !!"
        if (capabilities != null && capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)!!) {
            try {
                FirebaseMessaging.getInstance()
                    .token
                    .addOnSuccessListener(
                        MessagingTokenListener(
                            4,
                            eventCallback
                        )
                    )
                    .addOnFailureListener {
                        // An asynchronous task failure is reported with the same text as a
                        // synchronous exception, so the two cannot be told apart.
                        eventCallback.invoke(zoneError)
                    }
            } catch (e: Exception) {
                eventCallback.invoke(zoneError);
            }
        } else {
            Log.e(
                "FIREBASE_TOKEN ",
                "getFirebaseMessagingToken: No network !!"
            )
            eventCallback.invoke(networkError)
        }
    }

    fun initRemoteConfig() {
        // A one-second minimum interval means nearly every fetch goes to the server instead of
        // reusing cached values.
        val configSettings: RemoteConfigSettings =
            RemoteConfigSettingsBuilder().setMinimumFetchIntervalInSeconds(1L)
                .build()
        // Every call goes through ?. so if the holder could not be created, this method silently
        // does nothing.
        remoteConfigManager?.remoteConfig?.ensureInitialized()
        remoteConfigManager?.remoteConfig?.setConfigSettingsAsync(configSettings)
        // The complete listener also fires when the task fails, so a failed fetch reaches both
        // listeners.
        remoteConfigManager?.remoteConfig?.fetchAndActivate()
            ?.addOnCompleteListener(
                ActivityResultListener(
                    AdCallbacks.configSuccessCallback,
                    3
                )
            )
            ?.addOnFailureListener(
                ActivityResultListener<Any>(
                    AdCallbacks.configFailureCallback,
                    16
                )
            )
    }

    companion object {
        /**
         * A failure while creating the holder is stored as null, and every later Remote Config
         * read then falls back to its default value.
         */
        private val remoteConfigManager: RemoteConfigHolder? = try {
            RemoteConfigHolder.getInstance()
        } catch (e: Exception) {
            null
        }

        /**
         * Obtained eagerly when the companion object loads, unlike the two guarded lookups around
         * it.
         */
        private val mixpanelManager = MixpanelManager.getInstance()
        /**
         * When this is null, every logEvent call is skipped without error.
         */
        private val firebaseAnalytics: FirebaseAnalytics? = try {
            FirebaseAnalyticsProvider.getAnalytics()
        } catch (e: Exception) {
            null
        }
        /**
         * These defaults stay in place until setNotificationClickCallback or
         * setNotificationReceivedCallback replaces them.
         */
        private var notificationClickEventCallback: (String) -> Unit =
            NotificationClickHandler.defaultClickCallback
        private var notificationReceivedEventKeyCallback: (() -> Unit) =
            AdCallbacks.defaultReceivedCallback

        /**
         * Public and writable. ensureInitialized only fills it while it is null, so assigning null
         * makes the next getInstance build a fresh manager.
         */
        var firebaseBuilder: FirebaseManager? = null

        /** Creates the shared FirebaseManager on first use; later calls keep it. */
        @Synchronized
        fun ensureInitialized() {
            if (firebaseBuilder == null) {
                firebaseBuilder = FirebaseManager()
            }
        }

        fun checkNewStyle() = ensureInitialized()

        fun getInstance(): FirebaseManager {
            ensureInitialized()
            // The !! relies on ensureInitialized having just filled the field.
            return firebaseBuilder!!
        }

        fun getBoolean(key: String): Boolean = getFirebaseConfigBool(key)

        fun isRemoteConfigInitialized(): Boolean = isFirebaseRemoteConfigInitialize

        fun getRemoteConfigStatus(): Int = getConfigFetchStatus()

        fun getFirebaseConfigBool(key: String): Boolean {
            // Returns false when the holder or its remoteConfig is null. Each read is logged at
            // warning level together with its key.
            val boolean = remoteConfigManager?.remoteConfig?.getBoolean(key) ?: false
            val tag = "FIREBASE_CONFIG"
            val statement = "getFirebaseConfigBool: $key : $boolean"
            Log.w(tag, statement)
            return boolean
        }

        // Returned when no remote config instance is available
        const val DEFAULT_STATUS = -2
        /**
         * -2 is not one of Firebase's lastFetchStatus values, so callers can tell a missing
         * instance apart from "no fetch yet" or a failed fetch.
         */
        fun getConfigFetchStatus(): Int {
            return remoteConfigManager?.remoteConfig?.info?.lastFetchStatus ?: DEFAULT_STATUS
        }

        fun getFirebaseConfigString(key: String): String {
            // An empty string stands both for a missing instance and for an unset key.
            val value = remoteConfigManager?.remoteConfig?.getString(key) ?: ""
            val tag = "FIREBASE_CONFIG"
            val statement = "getFirebaseConfigString: $key : $value"
            Log.w(tag, statement)
            return value
        }

        /**
         * Only the two fetch handlers below change this flag.
         */
        var isFirebaseRemoteConfigInitialize: Boolean = false
            private set

        fun onConfigFetchSuccess(
            eventSuccessCallback: () -> Unit,
            task: Task<*>
        ) {
            // An unsuccessful task does nothing here: no log, no callback and no change to the
            // flag.
            if (task.isSuccessful) {
                // Starts a further fetchAndActivate whose result is not awaited; the flag is set
                // at once, before that call finishes.
                remoteConfigManager!!.remoteConfig?.fetchAndActivate()
                val tag = "FIREBASE_CONFIG"
                val statement = "initialiseFirebaseConfig: FireBaseConfig Activated"
                Log.w(tag, statement);
                isFirebaseRemoteConfigInitialize = true
                eventSuccessCallback.invoke()
            }
        }

        fun onConfigFetchFailure(
            eventFailCallback: () -> Unit,
            exception: Exception
        ) {
            val tag = "FIREBASE_CONFIG"
            val statement = "initialiseFirebaseConfig: FireBaseConfig not Activated with error: ${exception.message}"
            Log.e(tag, statement)
            // A failure clears the flag even if an earlier fetch had succeeded.
            isFirebaseRemoteConfigInitialize = false
            eventFailCallback.invoke()
            exception.printStackTrace()
        }

        fun invokeNotificationClickCallback(key: String) {
            notificationClickEventCallback.invoke(key)
        }

        fun invokeNotificationReceivedCallback() {
            notificationReceivedEventKeyCallback.invoke()
        }

        fun logFirebaseEvent(
            eventName0: String,
            paramName0: String,
            actName: String,
            addSlash: Boolean,
            skipMixPanel: Boolean
        ) {
            var parameterName = "";
            var parameterValue = "";
            try {
                // Names longer than 40 characters are dropped without any log, and the length is
                // measured before trimming.
                if (eventName0.length <= 40) {
                    // The event name keeps its case: "Button Click, Home" becomes
                    // "Button_Click__Home". The parameter name below is lowercased as well.
                    parameterName = eventName0.trim().replace(" ", "_").replace(",", "_");
                    parameterValue = paramName0.trim().replace(" ", "_").replace(",", "_")
                        .lowercase(Locale.ROOT);
                    var paramValue = actName
                    // Without addSlash the value is only lowercased and keeps its spaces. With it,
                    // "Main Screen/Tab" becomes "main_screen_tab".
                    if (addSlash) {
                        paramValue =
                            paramValue.trim().replace(" ", "_").replace(",", "_")
                                .replace("/", "_")
                    }
                    paramValue = paramValue.lowercase(Locale.ROOT)
                    val params = Bundle()
                    // Each event carries exactly one parameter, keyed by the normalised
                    // paramName0.
                    params.putString(parameterValue, paramValue)
                    firebaseAnalytics?.logEvent(parameterName, params)
                    // The Mixpanel copy sends the parameter name and value as fields, not as a
                    // key/value pair.
                    if (!skipMixPanel) {
                        val mixPanelParams = JSONObject()
                        mixPanelParams.put("parameter", parameterValue)
                        mixPanelParams.put("parameter_value", paramValue)
                        mixpanelManager.mixpanel.track(parameterName, mixPanelParams)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and swallowed, so a failed Mixpanel put can still follow a
                // Firebase event that was already logged.
                Log.e(
                    "firebaseEvents",
                    "exception logFirebaseEventsMessages: $e"
                )
            }
        }

        fun logFirebaseEventBundle(
            params: Bundle?,
            eventName0: String
        ) {
            var parameterName = ""
            try {
                // Unlike logFirebaseEvent, this lowercases the event name and has no length check.
                // The bundle is passed on as given, even when null.
                parameterName = eventName0.trim().replace(" ", "_").replace(",", "_")
                parameterName = parameterName.lowercase(Locale.ROOT);
                firebaseAnalytics?.logEvent(parameterName, params)
            } catch (e: Exception) {
                Log.e(
                    "firebaseEvents",
                    "exception logFirebaseEventsBundleMessages: $e"
                )
            }
        }


        fun logAdRevenue(
            eventName: String, valueMicros: Long, currencyCode: String, precision: Int, adUnitId: String
        ) {
            // Ad revenue goes only to Mixpanel, with the micro-unit value passed through
            // unconverted.
            val mixPanelParams = JSONObject()
            mixPanelParams.put("valueMicros", valueMicros)
            mixPanelParams.put("currencyCode", currencyCode)
            mixPanelParams.put("precision", precision)
            mixPanelParams.put("adUnitId", adUnitId)
            mixpanelManager.mixpanel.track(eventName, mixPanelParams)
        }

        fun initActivityTracking(
            FirebaseManager: FirebaseManager,
            appName: String,
            callback: ActivityTrackingCallback
        ) {
            // The two keys are read before reset and written back after it, so they survive while
            // reset clears the other settings.
            val fromActivity = ActivityTrackingSettings.getActivityNameKey()
            val toActivity = ActivityTrackingSettings.getWebUrlKey()

            ActivityTrackingSettings.reset()
            ActivityTrackingSettings.setAppName(appName)

            ActivityTrackingSettings.setActivityNameKey(fromActivity)
            ActivityTrackingSettings.setWebUrlKey(toActivity)
            ActivityTrackingSettings.callback = callback
        }

    }

    /**
     * An instance method that only configures the shared companion mixpanelManager.
     */
    @Throws(JSONException::class)
    fun initMixpanel(context: Context, mixPanelToken: String) {
        mixpanelManager.initialize(
            context, mixPanelToken
        )
    }

    fun setNotificationReceivedCallback() {
        // Swaps the default received callback for AdCallbacks.receivedCallback;
        // invokeNotificationReceivedCallback uses whichever was set last.
        notificationReceivedEventKeyCallback = AdCallbacks.receivedCallback
    }
    fun setNotificationClickCallback(eventClickCallback: (String) -> Unit) {
        // Replaces the handler that invokeNotificationClickCallback forwards each key to, for
        // every manager instance, since the field lives in the companion.
        notificationClickEventCallback = eventClickCallback
    }
}
