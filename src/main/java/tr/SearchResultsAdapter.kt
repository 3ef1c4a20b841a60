/*
 * Shows search results, one row per conversation, built from each SearchResult's conversation and
 * match count. Titles come from conversationTitle, as in the recent list. Dates go through the
 * given DateFormatter. A tap hands the conversation to onClick. New result lists are diffed
 * against the old ones through DIFF.
 */
package tr

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.device.DateFormatter
import app.search.SearchResult
import bindings.SearchListItemBinding
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R

/**
 * Search results: the conversation's title and date, and either the number of matching messages
 * or (for a name/number match) its last message. A tap opens the conversation.
 */
class SearchResultsAdapter(
    private val context: Context,
    private val dateFormatter: DateFormatter,
    private val onClick: (Conversation) -> Unit
) : ListAdapter<SearchResult, SearchResultsAdapter.ResultViewHolder>(DIFF) {

    class ResultViewHolder(val binding: SearchListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_list_item, parent, false)
        return ResultViewHolder(SearchListItemBinding(view))
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val result = getItem(position)
        val conversation = result.conversation
        holder.binding.searchTitle.text = conversationTitle(conversation)
        // A date of 0 or below leaves the field empty, so the epoch is not formatted.
        holder.binding.searchDate.text = if (conversation.date > 0) dateFormatter.formatDate(conversation.date) else ""
        holder.binding.searchSnippet.text = if (result.messages > 0) {
            // getQuantityString picks the plural form by the count and also fills the count in as
            // the format argument. For example, 3 picks the "other" form and shows 3.
            context.resources.getQuantityString(R.plurals.search_message_matches, result.messages, result.messages)
        } else {
            conversation.snippet.orEmpty()
        }
        holder.itemView.setOnClickListener { onClick(conversation) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SearchResult>() {
            // The same conversation id counts as the same row, so a newer search that still finds
            // a conversation updates that row in place.
            override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean =
                oldItem.conversation.id == newItem.conversation.id

            // Uses SearchResult's equals. When the old and new results differ, the row is bound
            // again.
            override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean = oldItem == newItem
        }
    }
}
