package iq

import app.core.logEventWithPrefix
import com.selrabex.common.utilities.ads.model.DataWithNativeAd
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity

/**
 * Callbacks of the block list screen.
 * - kind 0: result of the premium dialog opened from the "drop messages" row; `true` means the
 *   feature was unlocked (reward earned), and the stored "drop" value is flipped as an ad-free
 *   user's click would; `false` leaves it unchanged.
 * - kind 1: the blocked conversations emitted by BlockViewModel: the screen's list is replaced by
 *   them (each wrapped as a list item), the adapter refreshed and the empty state updated.
 */
class BlockingActionCallback(private val activity: BlockingActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (value != true) return
                val isDropEnabled = activity.appPrefs.getBoolean("drop")
                activity.appPrefs.putBoolean("drop", !isDropEnabled)
                activity.binding.dropMessagePreference.setWidget(!isDropEnabled)
                logEventWithPrefix("drop_message", if (isDropEnabled) "disable" else "enable", "block", true)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val conversations = (value as? List<Conversation>).orEmpty()
                // The adapter holds this same list instance, so it is filled in place.
                activity.blockedConvList.clear()
                conversations.forEach {
                    activity.blockedConvList.add(NativeAdModelWithData(DataWithNativeAd(it)))
                }
                activity.blockedMessagesAdapter.notifyDataSetChanged()
                activity.updateEmptyState()
            }
        }
    }
}
