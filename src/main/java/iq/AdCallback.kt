package iq

import android.app.Activity
import android.view.View
import sms.app.messages.app.message.box.message.me.R

/**
 * Banner callbacks of the block list: kind 0 (no banner could be shown) hides the ad container,
 * kind 1 (banner shown) makes sure it is visible.
 */
class AdCallback(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val container = activity.findViewById<View>(R.id.adsLay) ?: return
        val wanted = if (kind == 0) View.GONE else View.VISIBLE
        if (container.visibility != wanted) container.visibility = wanted
    }
}
