package app.conversationinfo.actions

import android.content.Intent
import android.view.View
import app.core.AppUtils
import app.premium.AlertDialogBuilder
import kotlinx.coroutines.launch
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

/**
 * The no-argument callbacks of the conversation info screen, one class for all (as the screen's
 * other callbacks): 0 banner failed (frame hidden), 1 banner loaded (frame shown), 3 delete the
 * conversation, 4 the single recipient's "message" (back to the open conversation), 5 custom
 * notifications.
 */
class NoArgAction(private val activity: ConversationInfoActivity, private val actionId: Int) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> activity.findViewById<View>(R.id.admobBanner)?.visibility = View.GONE
            1 -> activity.findViewById<View>(R.id.admobBanner)?.visibility = View.VISIBLE
            3 -> confirmDelete()
            4 -> activity.finish()
            else -> activity.onNotificationsClick()
        }
    }

    /** Asks first; on OK deletes the thread with its messages and goes back to the home list. */
    private fun confirmDelete() {
        AlertDialogBuilder(activity).setup(
            activity = activity,
            title = activity.getString(R.string.info_delete_conversation_title),
            message = activity.getString(R.string.info_delete_conversation_message),
            dismissTitle = activity.getString(R.string.info_delete),
            dismissDescription = activity.getString(R.string.button_cancel),
            okCallback = {
                val threadId = ConversationInfoActivity.getThreadId(activity)
                val viewModel = ConversationInfoActivity.getConvInfoViewModel(activity)
                AppUtils.getBackgroundScope().launch {
                    viewModel.deleteConversation(threadId)
                    AppUtils.getMainScope().launch {
                        activity.startActivity(
                            Intent(activity, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                        activity.finish()
                    }
                }
            },
        )
    }
}
