package app.conversationinfo.actions

import android.content.Intent
import app.core.AppUtils
import kotlinx.coroutines.launch
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity

/**
 * The (address, recipient) callbacks of the conversation info screen: 0 "message" on a recipient
 * (opens the conversation with that recipient), 1 a group member's row (opens the info of the
 * member's own conversation, or a new conversation with the member when there is none yet).
 */
class TwoArgAction(private val activity: ConversationInfoActivity, private val actionId: Int) :
    (String, Recipient) -> Unit {

    override fun invoke(address: String, recipient: Recipient) {
        when (actionId) {
            0 -> ConversationInfoActivity.onMessageClick(activity, address, recipient)
            else -> openMemberInfo(address, recipient)
        }
    }

    private fun openMemberInfo(address: String, recipient: Recipient) {
        val viewModel = ConversationInfoActivity.getConvInfoViewModel(activity)
        AppUtils.getMainScope().launch {
            val memberThreadId = viewModel.getThreadId(address)
            if (memberThreadId == 0L) {
                ConversationInfoActivity.onMessageClick(activity, address, recipient)
            } else {
                activity.startActivity(
                    Intent(activity, ConversationInfoActivity::class.java).putExtra("threadId", memberThreadId)
                )
            }
        }
    }
}
