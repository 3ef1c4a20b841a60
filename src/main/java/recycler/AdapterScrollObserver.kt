package recycler

import androidx.recyclerview.widget.RecyclerView

/** Keeps the newest item in sight: when items are inserted, scrolls [recyclerView] to the last one. */
class AdapterScrollObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val recyclerView: RecyclerView,
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(adapter.itemCount - 1)
    }
}
