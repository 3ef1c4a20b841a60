package utils

import android.view.View

/** Shows the view when [visible], otherwise sets [hiddenState] (View.GONE or View.INVISIBLE). */
fun View.setViewVisibility(visible: Boolean, hiddenState: Int) {
    visibility = if (visible) View.VISIBLE else hiddenState
}
