/*
 * Keeps the row's inflated binding, and getBinding() returns it so callers can set the row's views
 * directly.
 */
package app.blocklist

import androidx.recyclerview.widget.RecyclerView
import bindings.BlockedListItemBinding

/** Conversation row of the block list. */
class BlockedConversationViewHolder(private val binding: BlockedListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun getBinding(): BlockedListItemBinding = binding
}
