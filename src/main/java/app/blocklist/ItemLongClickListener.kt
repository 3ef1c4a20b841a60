/*
 * Forwards a long press to the adapter that kind selects, casting owner, item and holder to the
 * types that adapter needs. Kind 0 hands off to BlockedConversationAdapter.onItemLongClick. Kind 1
 * drives selection for ConversationAdapter and HomeActivity here: it checks sync state, toggles
 * the conversation, restyles the row, updates the activity's selection mode and count, and then
 * fires the adapter's selection callback.
 */
package app.blocklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView.Adapter as p1_2
import androidx.databinding.b
import bindings.BlockedListItemBinding
import bindings.ConversationListItemBinding as ConversationItemBinding
import app.device.ActivityHelper
import app.device.showMessage
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import adapter.ConversationAdapter

/**
 * Long-click listener shared by several adapters; [kind] selects which adapter
 * handles the click.
 */
class ItemLongClickListener(
    private val owner: p1_2<*>,
    private val item: Any,
    private val holder: Any,
    private val kind: Int,
) : View.OnLongClickListener {

    /**
     * Returning true consumes the long press so no ordinary click follows, and false leaves the
     * press to normal handling.
     */
    override fun onLongClick(v: View?): Boolean {
        return when (kind) {
            KIND_BLOCKED -> {
                (owner as BlockedConversationAdapter).onItemLongClick(
                    item as Conversation,
                    holder as BlockedListItemBinding,
                )
                true
            }

            KIND_CONVERSATION -> {
                val adapter = owner as ConversationAdapter
                val conversation = item as Conversation
                val binding = holder as ConversationItemBinding
                // The casts above sit outside the try, so a mismatched owner, item or holder still
                // throws; only failures inside the selection update are caught.
                try {
                    // While sync is still running, a message is shown and false is returned, so no
                    // selection starts and the press is not consumed.
                    if (!adapter.isSyncDone()) {
                        ActivityHelper.showMessage(
                            adapter.getActivity(),
                            adapter.getActivity().resources.getString(R.string.sync_progress_wait),
                        )
                        return false
                    }
                    // beginSelection runs before toggleSelection, and a true result from the
                    // toggle shows the check icon and hides the avatar, while false restores the
                    // plain row.
                    ConversationAdapter.beginSelection(adapter, conversation)
                    val added = ConversationAdapter.toggleSelection(adapter, conversation)
                    if (added) {
                        if (binding.icSelected.visibility != View.VISIBLE) binding.icSelected.visibility = View.VISIBLE
                        if (binding.avatars.visibility != View.INVISIBLE) binding.avatars.visibility = View.INVISIBLE
                        binding.b().setBackgroundColor(
                            e0.e_2.a(adapter.getActivity(), R.color.subs_plan_select_bg),
                        )
                    } else {
                        if (binding.avatars.visibility != View.VISIBLE) binding.avatars.visibility = View.VISIBLE
                        if (binding.icSelected.visibility != View.GONE) binding.icSelected.visibility = View.GONE
                        binding.b().setBackgroundColor(
                            e0.e_2.a(adapter.getActivity(), android.R.color.transparent),
                        )
                    }
                    (adapter.getActivity() as HomeActivity).setSelectionMode(true, conversation.archived)
                    // Selection mode is entered with the conversation's archived flag, then left
                    // again if the toggle emptied the selection. The count is sent afterwards in
                    // both cases.
                    if (adapter.getSelectedConversations().size == 0) {
                        (adapter.getActivity() as HomeActivity).setSelectionMode(false, false)
                    }
                    (adapter.getActivity() as HomeActivity).setSelectedCount(adapter.getSelectedConversations().size)
                    // The selection callback runs last, after the activity already holds the new
                    // mode and count.
                    ConversationAdapter.getSelectionChangedCallback(adapter).invoke()
                } catch (e: Exception) {
                    // Failures while updating the selection are ignored; the click still counts as handled.
                }
                true
            }

            // Kinds 2 and up were the long clicks of MMS-part adapters that this app does not
            // have; only kinds 0 and 1 are ever passed, so any other press is not consumed.
            else -> false
        }
    }

    companion object {

        /**
         * BlockedConversationAdapter passes 0 when it binds its rows, which selects the first
         * branch of onLongClick.
         */
        private const val KIND_BLOCKED = 0
        private const val KIND_CONVERSATION = 1
        private const val KIND_PART = 2
    }
}
