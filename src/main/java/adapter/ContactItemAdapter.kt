/*
 * Shows ContactItem rows through a ListAdapter, which compares each submitted list with the
 * current one using DIFF and rebinds only rows found changed. Each bind fills the title and the
 * joined numbers, then installs a click and a long-press listener. Both listeners capture that
 * row's item, so a recycled holder never acts on a stale item. Callers provide data only through
 * submitList.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ContactListItemBinding
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.ContactItem
import sms.app.messages.app.message.box.message.me.R

/**
 * Rows of the contact picker: recent conversations, starred contacts, other contacts and the
 * typed number. A tap selects the row (onClick); a tap on a contact with several numbers and no
 * default, or a long press on a contact, opens its number picker (onLongClick).
 */
class ContactItemAdapter(
    private val onClick: (ContactItem) -> Unit,
    private val onLongClick: (Contact, ContactItem) -> Unit
) : ListAdapter<ContactItem, ContactItemAdapter.ContactViewHolder>(DIFF) {

    class ContactViewHolder(val binding: ContactListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.contact_list_item, parent, false)
        return ContactViewHolder(ContactListItemBinding(view))
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = getItem(position)
        // Recent rows use the conversation title, falling back to the recipients' addresses joined
        // with ", ", for example "555-1, 555-2". Every other kind joins its contacts' names the
        // same way.
        val title = when (item) {
            is ContactItem.Recent -> item.conversation.title.orEmpty()
                .ifEmpty { item.conversation.recipients.joinToString { it.address } }
            else -> item.contacts.joinToString { it.name }
        }
        holder.binding.contactName.text = title
        // Lists every number of every contact in order, joined with ", ". The text is empty when
        // the item has no contacts.
        holder.binding.contactNumbers.text = item.contacts
            .flatMap { contact -> contact.numbers.map { it.contactAddress } }
            .joinToString()
        holder.itemView.setOnClickListener {
            val single = item.contacts.singleOrNull()
            // New rows, the typed number, always go to onClick. Otherwise, exactly one contact
            // with two or more numbers and a null defaultNumber goes to the picker instead, for
            // example 2 numbers and no default.
            if (item !is ContactItem.New && single != null && single.numbers.size > 1 && single.defaultNumber == null) {
                onLongClick(single, item)
            } else {
                onClick(item)
            }
        }
        holder.itemView.setOnLongClickListener {
            val single = item.contacts.singleOrNull()
            // Unlike the click, this also opens the picker for New rows and for contacts that have
            // a default number. Returning false leaves the long press unconsumed for rows with one
            // number or several contacts.
            if (single != null && single.numbers.size > 1) {
                onLongClick(single, item)
                true
            } else false
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContactItem>() {
            // Rows are the same when their kind and their ordered lookup keys match. A contact
            // whose other details change is then rebound in place rather than removed and
            // inserted.
            override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean =
                oldItem::class == newItem::class && oldItem.contacts.map { it.lookupKey } == newItem.contacts.map { it.lookupKey }

            // Content is compared with ContactItem.equals, so only rows whose item differs by
            // equals are rebound.
            override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem == newItem
        }
    }
}
