package iq

import events.UnblockEvent
import org.greenrobot.eventbus.EventBus
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity

/**
 * Confirm actions of the block list's selection menu, on the conversations chosen when the dialog
 * opened.
 * - kind 2 (un_block): the threads are marked unblocked, an UnblockEvent(list, true) tells the
 *   other screens, and the selection is cleared.
 * - kind 0 (delete): the conversations are deleted (system threads, messages and stored rows);
 *   the selection is cleared when that is done.
 * The list itself refreshes from the store's blocked-conversations LiveData.
 */
class BlockedMessagesActionCallback(
    private val activity: BlockingActivity,
    private val conversations: List<Any>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val selected = ArrayList(conversations.filterIsInstance<Conversation>())
        val homeViewModel = activity.homeViewModelDelegate.value
        when (kind) {
            2 -> {
                homeViewModel.markBlocked(selected.map { it.id }, false)
                EventBus.getDefault().post(UnblockEvent(selected, true))
                activity.clearSelection()
            }
            else -> {
                homeViewModel.deleteConversations(activity, selected) {
                    if (!activity.isFinishing) activity.clearSelection()
                }
            }
        }
    }
}
