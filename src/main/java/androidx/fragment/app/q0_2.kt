// q0_2 is not an androidx class: R8 merged the app's back-press callbacks into one class under
// this name, the kind selecting the screen (5 ConversationInfo, 6 MMSMedia, 13 NotificationSettings,
// 15 Widget).
package androidx.fragment.app

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back press of a settings-like screen: closes [owner]. Every known kind does the same (the ads
 * that might have been shown on the way out have their close path run by the ad stand-in), so
 * [kind] only tells the screens apart.
 */
class q0_2(
    private val owner: Activity,
    val kind: Int,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        owner.finish()
    }
}
