package conversationinfo

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row of the conversation info list; the adapter casts [binding] to the row's binding class. */
class ConversationInfoViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
