package extensions

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this on one view count as one. */
private const val CLICK_INTERVAL_MS = 600L

/**
 * Runs [block] on a click of this view, ignoring the repeated clicks of a double tap, so one tap
 * never opens a screen or a dialog twice.
 */
fun View.clickWithListener(block: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            block()
        }
    }
}
