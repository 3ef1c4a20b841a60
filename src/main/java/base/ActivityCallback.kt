package base

import android.app.Activity
import android.view.View
import sms.app.messages.app.message.box.message.me.R

/**
 * Banner callbacks of NotificationSettingsActivity, one class for the four of them: kinds 0 and 2
 * (ad loaded) show the ad container `f`, kinds 1 and 3 (no ad) hide it so no blank space is left.
 */
class ActivityCallback(
    private val kind: Int,
    private val activity: Activity,
) : () -> Unit {

    override fun invoke() {
        val container = activity.findViewById<View>(R.id.f) ?: return
        container.visibility = when (kind) {
            0, 2 -> View.VISIBLE
            else -> View.GONE
        }
    }
}
