package xp

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Lets the text shrink to fit, up to [maxSize] sp (AvatarView's initial). */
fun TextView.applyTextSize(maxSize: Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this, minOf(8, maxSize), maxSize, 1, TypedValue.COMPLEX_UNIT_SP
    )
}
