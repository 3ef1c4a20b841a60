// d_2 is not an androidx class: R8 merged the app's adapter-data observers into one class under this
// name, the kind selecting the screen (1: MMS gallery).
package androidx.viewpager2.adapter

import androidx.recyclerview.widget.RecyclerView
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity

/**
 * MMS gallery (kind 1): when the parts arrive, the pager opens at the part the screen was started
 * for (extra partId); a part that is not among them leaves the first page.
 */
class d_2(private val activity: MMSMediaActivity, val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        val index = activity.mmsList.indexOfFirst { it.id == activity.partId }
        if (index >= 0) {
            activity.binding.viewPager.setCurrentItem(index, false)
            activity.mediaPosition = index
        }
    }
}
