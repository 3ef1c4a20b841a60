package xj

import android.content.res.ColorStateList
import android.view.View

/** Tints the view's background with one colour. */
fun View.setBackgroundTint(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}
