package details

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Span sizes of the conversation info grid (3 columns): media thumbnails take one column, so three
 * stand in a row; recipient and settings rows take the whole width.
 */
class SpanSizeAdapter(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter ?: return FULL_WIDTH
        if (position !in 0 until adapter.itemCount) return FULL_WIDTH
        return if (adapter.getItemViewType(position) == MEDIA_VIEW_TYPE) 1 else FULL_WIDTH
    }

    private companion object {
        /** ConversationInfoAdapter's view type of a media item. */
        const val MEDIA_VIEW_TYPE = 2
        const val FULL_WIDTH = 3
    }
}
