package recycler

import androidx.recyclerview.widget.RecyclerView
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity

/**
 * The quick-reply list's observer (kind 2): whenever the list changes, it shows the bottom (the
 * newest message) of the activity's message list.
 */
class ScrollToBottomObserver(private val activity: MessagesReplyActivity, private val kind: Int) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() = scroll()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scroll()

    private fun scroll() {
        val binding = MessagesReplyActivity.getBinding(activity)
        val count = binding.messages.adapter?.itemCount ?: 0
        if (count > 0) binding.messages.scrollToPosition(count - 1)
    }
}
