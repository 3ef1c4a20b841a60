package iq

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a conversation list (kind 0: the block list). Rows are bound as they come
 * into view; on reaching the last row the list asks its adapter to rebind what is shown, so rows
 * whose data changed while scrolled away (e.g. a native ad that loaded) show their current state.
 */
class RecyclerScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val activity: Activity,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || activity.isFinishing) return
        val adapter = recyclerView.adapter ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        if (last == adapter.itemCount - 1) adapter.notifyItemRangeChanged(first, last - first + 1)
    }
}
