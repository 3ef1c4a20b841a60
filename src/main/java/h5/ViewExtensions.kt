package h5

import android.view.View

/** View helpers of the paywall rows. */
object ViewExtensions {

    /** Runs [action] with the clicked view on each click of [view]. */
    @JvmStatic
    fun setOnClickAction(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}
