package paywall

import android.util.Log
import app.firebase.FirebaseManager

/**
 * The fixed callbacks FirebaseManager starts with or hands to its Firebase tasks.
 */
object AdCallbacks {

    /** Runs once a remote-config fetch has been activated. */
    @JvmField
    val configSuccessCallback: () -> Unit = {
        Log.i("FIREBASE_CONFIG", "remote config activated, status ${FirebaseManager.getConfigFetchStatus()}")
    }

    /** Runs when a remote-config fetch failed; the in-app defaults stay in force. */
    @JvmField
    val configFailureCallback: () -> Unit = {
        Log.w("FIREBASE_CONFIG", "remote config not fetched, in-app defaults in use")
    }

    /** Push messages received before setNotificationReceivedCallback are not counted. */
    @JvmField
    val defaultReceivedCallback: () -> Unit = {}

    /** Runs once the messages have been synced after the app became the default SMS app. */
    @JvmField
    val DEFAULT_APP: () -> Unit = {}

    /** Counts a received push message. */
    @JvmField
    val receivedCallback: () -> Unit = {
        FirebaseManager.logFirebaseEvent("push_noti_received", "receive", "push_noti", true, true)
    }

    /** Billing setup retried after a failure: nothing more to do once it runs. */
    @JvmField
    val BILLING_RETRY: () -> Unit = {}

    /** The paywall's reload when the network came back: the plans are read again by the screen itself. */
    @JvmField
    val LOAD_DATA_DEFAULT: () -> Unit = {}
}
