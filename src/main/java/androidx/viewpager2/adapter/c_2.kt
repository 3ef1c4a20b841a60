// c_2 is not an androidx class: R8 merged the app's page-change callbacks into one class under this
// name, the kind selecting the screen (2: MMS gallery).
package androidx.viewpager2.adapter

import androidx.viewpager2.widget.ViewPager2
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity

/** MMS gallery (kind 2): the page on screen is the part that share and save act on. */
class c_2(private val activity: MMSMediaActivity, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.mediaPosition = position
    }
}
