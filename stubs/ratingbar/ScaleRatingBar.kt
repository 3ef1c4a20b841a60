// Stands in for the third-party star rating bar of the rate-us dialog (not served): a platform
// RatingBar whose empty and filled stars can be set from drawable resources.
package ratingbar

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RatingBar(context, attrs, android.R.attr.ratingBarStyle) {

    private var emptyStar: BitmapDrawable? = null
    private var filledStar: BitmapDrawable? = null

    /** Throws Resources.NotFoundException for an unknown resource. */
    fun setEmptyDrawable(res: Int) {
        emptyStar = star(res)
        setStars()
    }

    fun setFilledDrawable(res: Int) {
        filledStar = star(res)
        setStars()
    }

    private fun star(res: Int): BitmapDrawable {
        val drawable = ContextCompat.getDrawable(context, res)
                ?: throw android.content.res.Resources.NotFoundException("drawable $res")
        // Drawn at the platform star's size: the bar measures itself as numStars of those.
        val size = (progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.background)
        return BitmapDrawable(resources, drawable.toBitmap(size.intrinsicWidth, size.intrinsicHeight))
    }

    /** One star image each: the bar tiles it numStars times, the filled ones up to the rating. */
    private fun setStars() {
        val empty = emptyStar ?: return
        val filled = filledStar ?: return
        val layers = LayerDrawable(arrayOf(empty, BitmapDrawable(resources, empty.bitmap), filled))
        layers.setId(0, android.R.id.background)
        layers.setId(1, android.R.id.secondaryProgress)
        layers.setId(2, android.R.id.progress)
        setProgressDrawableTiled(layers)
        requestLayout()
    }
}
