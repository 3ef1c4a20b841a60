@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.core

import android.content.Context
import android.util.Log
import android.telephony.TelephonyManager
import app.firebase.FirebaseManager
import kotlinx.coroutines.CoroutineScope
import prefs.AppPreference

/** The scopes the whole app shares: work off the main thread, and the main thread. */
val backgroundScope: CoroutineScope get() = AppUtils.getBackgroundScope()
val coreScope: CoroutineScope get() = AppUtils.getBackgroundScope()

fun getMainScope(): CoroutineScope = AppUtils.getMainScope()

/** The app's version name (the manifest's android:versionName), "" until [initVersionName] ran. */
var versionName: String = ""
    private set

/** Reads the app's version name once, at process start. */
fun Context.initVersionName() {
    versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
}

/** Analytics events; the event, its parameter and the parameter's value. */
@JvmOverloads
fun logEvent(eventName: String, paramName: String, paramValue: String, addSlash: Boolean = false) =
    FirebaseManager.logFirebaseEvent(eventName, paramName, paramValue, addSlash, false)

fun logEventWithPrefix(category: String, action: String, categoryPrefix: String, withFirebase: Boolean) =
    FirebaseManager.logFirebaseEvent(category, action, categoryPrefix, withFirebase, false)

fun Context.logEventWithPrefix(prefix: String, eventName: String, fType: String, addClick: Boolean) =
    FirebaseManager.logFirebaseEvent(prefix, eventName, fType, addClick, false)

fun logEventWithDefaults(eventName: String, paramName: String, paramValue: String) =
    FirebaseManager.logFirebaseEvent(eventName, paramName, paramValue, true, false)

fun logEventWithFlags(eventName: String, paramName: String, paramValue: String, addSlash: Boolean, skipMixPanel: Boolean) =
    FirebaseManager.logFirebaseEvent(eventName, paramName, paramValue, addSlash, skipMixPanel)

/** Where [AppPreference] keeps its file for the given package. */
fun getPrefsPath(packageName: String): String =
    "/data/data/$packageName/shared_prefs/${AppPreference.FILE_NAME}.xml"

/** The SIM's country, lower case, or "" without a SIM. */
fun getCountryCode(context: Context): String =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.lowercase()

/** The country of the network the phone is on, lower case, or "" without one. */
fun Context.getNetworkCountry(): String =
    (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso.lowercase()

/** The signal level 0..4 of the current network, or -1 when it is not known. */
fun getSignalLevel(context: Context): Int =
    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).signalStrength?.level ?: -1

/** Per-process flags: each one-time step of a screen's start runs once per process. */
private var dataSent = false
private var rcEventSent = false
private var subscriptionDataLoaded = false

fun isDataSent() = dataSent
fun markDataSent() { dataSent = true }
fun isRcEventSent() = rcEventSent
fun markRcEventSent() { rcEventSent = true }
fun isSubscriptionDataLoaded() = subscriptionDataLoaded
fun markSubscriptionDataLoaded() { subscriptionDataLoaded = true }

/** Debug trace of the start screens. */
fun Context.logDebug(message: String) {
    Log.d("MessageAppLog", message)
}

/** Counts the session: launch number and whole days since the app was installed. */
fun logSessionStats(appPrefs: AppPreference) {
    val launches = appPrefs.getInt(0, "APP_COUNTER")
    val installTime = appPrefs.getLong(0L, "appInstallTime")
    val days = if (installTime > 0L) (System.currentTimeMillis() - installTime) / 86_400_000L else 0L
    logEventWithDefaults("msgapp_session", "launch", launches.toString())
    logEventWithDefaults("msgapp_session_day", "day", days.toString())
}
