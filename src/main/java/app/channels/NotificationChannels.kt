package app.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import app.notification.ActivityTrackingSettings

/**
 * The channel push notifications are posted to (NotificationBuilder): id "1", default importance,
 * named after the app (the ticker text FirebaseManager.initActivityTracking set).
 */
object NotificationChannels {
    const val PUSH_CHANNEL_ID = "1"

    private var name: CharSequence = PUSH_CHANNEL_ID

    /** Takes the channel's name from the app name, once it is known. */
    @JvmStatic
    fun init() {
        name = ActivityTrackingSettings.getTickerText().ifEmpty { PUSH_CHANNEL_ID }
    }

    @JvmStatic
    fun create(): NotificationChannel =
        NotificationChannel(PUSH_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
}
