package paywall

import android.os.Handler
import android.os.Looper

/**
 * Auto-scroll clock of the paywall slider, kept as the pager's `R.id.infinite_timer` tag: runs
 * [onTick] every [intervalMs] until paused; pressing a slide pauses it, releasing resumes it.
 */
class InfiniteScrollTimer(private val intervalMs: Long, private val onTick: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            onTick()
            handler.postDelayed(this, intervalMs)
        }
    }

    fun resume() {
        if (running) return
        running = true
        handler.postDelayed(tick, intervalMs)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }
}
