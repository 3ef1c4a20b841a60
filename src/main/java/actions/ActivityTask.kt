package actions

import android.app.Activity

/**
 * A posted step on an activity. Kind 1 finishes it (the paywall closes 500 ms after the splash has
 * started the home screen).
 */
class ActivityTask(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.finish()
        }
    }
}
