package listeners

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of the lists that show native ads between rows: with the ads library it loads
 * the next ads [adsAhead] rows before they come into view. The no-fill stand-in serves none, so the
 * listener has nothing to do.
 */
class RecyclerViewScrollLoadMoreSetListener(
    private val layoutManager: LinearLayoutManager,
    private val activity: Activity,
    private val adsAhead: Int,
) : RecyclerView.OnScrollListener()
