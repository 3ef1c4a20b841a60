// Stand-in for the maker's subscription library: the dots under the paywall slider (one plain
// round dot per slide; the dot of the page in view is fully opaque, the others faded).
package com.selrabex.common.utilities.subscription.customview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The dot lit now. */
    var selected = 0
        private set

    fun setDotCount(count: Int) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF2F6FED.toInt()) }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        onPageScrolled(0, 0f)
    }

    /** [position] is the dot of the page scrolled from; past half way the next dot is lit. */
    fun onPageScrolled(position: Int, offset: Float) {
        if (childCount == 0) return
        selected = (position + if (offset > 0.5f) 1 else 0) % childCount
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == selected) 1f else 0.3f
    }
}
