// Stands in for the third-party star rating bar of the rate-us dialog (not served): a platform
// RatingBar whose empty and filled stars can be set from drawable resources.
package ratingbar

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.RatingBar
import androidx.core.content.ContextCompat

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RatingBar(context, attrs, android.R.attr.ratingBarStyle) {

    /** Throws Resources.NotFoundException for an unknown resource. */
    fun setEmptyDrawable(res: Int) = setLayer(android.R.id.background, res)

    fun setFilledDrawable(res: Int) = setLayer(android.R.id.progress, res)

    private fun setLayer(layerId: Int, res: Int) {
        val drawable = ContextCompat.getDrawable(context, res)
                ?: throw android.content.res.Resources.NotFoundException("drawable $res")
        (progressDrawable as? LayerDrawable)?.setDrawableByLayerId(layerId, drawable)
        invalidate()
    }
}
