package lm

import android.content.Context
import android.content.Intent

/**
 * Builds the intent a clicked push notification opens, from the activity name and package the
 * message carried; null opens nothing.
 */
fun interface ActivityTrackingCallback {
    fun intentFor(context: Context, activityName: String, packageName: String): Intent?
}
