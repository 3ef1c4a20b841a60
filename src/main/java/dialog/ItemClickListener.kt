package dialog

import android.view.View
import app.blocklist.BlockedConversationAdapter
import bindings.BlockedListItemBinding
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/**
 * Row click of a list adapter; kind 1 is a conversation row of the block list, handled by
 * [BlockedConversationAdapter.onItemClick] with the row's binding and its position at bind time.
 */
class ItemClickListener(
    private val adapter: Any,
    private val item: Any,
    private val binding: Any,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (adapter as BlockedConversationAdapter).onItemClick(
                item as Conversation,
                binding as BlockedListItemBinding,
                position,
            )
        }
    }
}
