package ratingdialog

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView

/** Fling handling of the rate-us dialog's review carousel: a fling is left to the list's own scrolling. */
class FlingListener(private val dialog: Dialog) : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean = false
}
