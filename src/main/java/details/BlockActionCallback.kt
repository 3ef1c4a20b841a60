package details

import app.conversationinfo.actions.ListFlagSetFalseCoroutine
import app.conversationinfo.actions.ListFlagSetTrueCoroutine
import app.core.AppUtils
import coroutines.CoroutineBuilders
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity

/**
 * OK of the conversation info screen's block dialog. [addresses] are the thread's recipients the
 * dialog was about; blocking is kept per conversation (its blocked flag, which the block list
 * shows), so the screen's thread is the one (un)blocked. kind 1 blocks, 4 unblocks; the coroutine
 * then posts UnblockEvent and reloads the screen.
 */
class BlockActionCallback(
    private val activity: ConversationInfoActivity,
    val addresses: List<String>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val threadIds = listOf(ConversationInfoActivity.getThreadId(activity))
        val block = if (kind == UNBLOCK) {
            ListFlagSetFalseCoroutine(activity, threadIds, null)
        } else {
            ListFlagSetTrueCoroutine(activity, threadIds, null)
        }
        CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, block, 3)
    }

    private companion object {
        const val UNBLOCK = 4
    }
}
