/*
 * Binds Starred items to starred_list_item rows. submit replaces the whole list and redraws every
 * row. Each bound row shows the address, the body or subject, and the date formatted by the given
 * DateFormatter, and passes its item to onStarredClick when tapped.
 */
package sms.app.messages.app.message.box.message.me.presenter.starred.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.device.DateFormatter
import bindings.StarredListItemBinding
import sms.app.messages.app.message.box.message.base_module.model.Starred
import sms.app.messages.app.message.box.message.me.R

/** Rows of the starred messages screen: sender, text and date; a tap opens the message. */
class StarredMessagesAdapter(
    private val dateFormatter: DateFormatter,
    private val onStarredClick: (Starred) -> Unit,
) : RecyclerView.Adapter<StarredMessagesAdapter.StarredViewHolder>() {

    class StarredViewHolder(val binding: StarredListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter's own list. submit clears and refills it, so later changes to the caller's list
     * don't reach the rows until the next submit.
     */
    private val items = ArrayList<Starred>()

    fun submit(list: List<Starred>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarredViewHolder =
        StarredViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.starred_list_item, parent, false)
        )

    override fun onBindViewHolder(holder: StarredViewHolder, position: Int) {
        val starred = items[position]
        holder.binding.title.text = starred.address
        // When the body is empty, e.g. a message with only a subject, the row shows the subject.
        holder.binding.snippet.text = starred.body.ifEmpty { starred.subject }
        holder.binding.date.text = dateFormatter.formatDate(starred.date)
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows, not an earlier one.
        holder.binding.root.setOnClickListener { onStarredClick(starred) }
    }
}
