// Stand-in for com.xiaofeng.android:flowlayoutmanager (not served): a RecyclerView layout manager
// that lays the items out left to right and wraps to a new line when a row is full.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int maxItemsPerLine = Integer.MAX_VALUE;

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    /** Lets a line hold as many items as fit. */
    public FlowLayoutManager removeItemPerLineLimit() {
        maxItemsPerLine = Integer.MAX_VALUE;
        return this;
    }

    public FlowLayoutManager maxItemsPerLine(int max) {
        maxItemsPerLine = max;
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * All items are laid out in one pass and this manager never scrolls, since canScrollVertically
     * keeps the default false, whereas the library's FlowLayoutManager scrolls vertically and
     * recycles rows that leave the screen.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int lineHeight = 0;
        int inLine = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (inLine > 0 && (x + w > right || inLine >= maxItemsPerLine)) {
                x = left;
                top += lineHeight;
                lineHeight = 0;
                inLine = 0;
            }
            layoutDecoratedWithMargins(child, x, top, x + w, top + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            inLine++;
        }
    }
}
