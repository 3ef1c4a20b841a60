/*
 * Shows conversations as a list of title and last-message rows and passes the tapped row's
 * conversation to onClick. A new list given to submitList is compared with the old one through
 * CONVERSATION_DIFF, and only rows that changed are bound again. conversationTitle and
 * CONVERSATION_DIFF are internal to the package, so SearchResultsAdapter uses the same title rule.
 */
package tr

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.RecentItemBinding
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R

/** The search screen's recent conversations: title and last message; a tap opens the conversation. */
class RecentConversationsAdapter(
    private val onClick: (Conversation) -> Unit
) : ListAdapter<Conversation, RecentConversationsAdapter.RecentViewHolder>(CONVERSATION_DIFF) {

    class RecentViewHolder(val binding: RecentItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        /**
         * Inflated without attaching to parent, since RecyclerView adds the row itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recent_item, parent, false)
        return RecentViewHolder(RecentItemBinding(view))
    }

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        val conversation = getItem(position)
        holder.binding.recentTitle.text = conversationTitle(conversation)
        holder.binding.recentSnippet.text = conversation.snippet.orEmpty()
        // The listener holds this row's conversation. Binding a recycled holder again replaces the
        // listener, so a tap never opens the item the holder showed before.
        holder.itemView.setOnClickListener { onClick(conversation) }
    }
}

/** The conversation's name, or its recipients' names or addresses. */
internal fun conversationTitle(conversation: Conversation): String =
    conversation.title.orEmpty().ifEmpty {
        // Runs only when the title is null or empty. One named contact and one unknown number give
        // "Ann, +15550100". An empty contact name falls back to the address.
        conversation.recipients.joinToString { recipient ->
            recipient.contact?.name?.takeIf { it.isNotEmpty() } ?: recipient.address
        }
    }

internal val CONVERSATION_DIFF = object : DiffUtil.ItemCallback<Conversation>() {
    override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation): Boolean = oldItem.id == newItem.id

    // Recipients are not compared, so a change only to them does not bind the row again.
    override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation): Boolean =
        oldItem.date == newItem.date && oldItem.snippet == newItem.snippet && oldItem.title == newItem.title
}
