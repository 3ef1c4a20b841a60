package ratingdialog

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ReviewAdapter
import java.util.TimerTask

/**
 * Timer tick of the rate-us dialog's review carousel: on the main thread, shows the next review
 * (after the last, the first again). Once the dialog is no longer showing, the task stops.
 */
class ReviewScrollTask(
        private val layoutManager: LinearLayoutManager,
        private val adapter: ReviewAdapter,
        private val dialog: Dialog
) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post {
            if (!dialog.isShowing) {
                cancel()
            } else if (adapter.itemCount > 0) {
                val next = (layoutManager.findFirstVisibleItemPosition() + 1) % adapter.itemCount
                layoutManager.scrollToPosition(next)
            }
        }
    }
}
