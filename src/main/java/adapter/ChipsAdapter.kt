package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ContactChipDetailedBinding
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R

/**
 * The recipients of a new or group conversation as chips (contact_chip_detailed): each shows the
 * contact's name from [setContactNames] at the same position, else the recipient's name or
 * address. The chip's remove button hands the recipient and the text shown to [onRemove].
 */
class ChipsAdapter(private val onRemove: (Recipient, String) -> Unit) : RecyclerView.Adapter<ChipsAdapter.ChipHolder>() {

    private var recipients: List<Recipient> = emptyList()
    private var contactNames: List<String> = emptyList()

    fun setRecipients(recipients: ArrayList<Recipient>) {
        this.recipients = ArrayList(recipients)
        notifyDataSetChanged()
    }

    fun setContactNames(names: ArrayList<String>) {
        contactNames = ArrayList(names)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recipients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder = ChipHolder(
        ContactChipDetailedBinding(LayoutInflater.from(parent.context).inflate(R.layout.contact_chip_detailed, parent, false))
    )

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val recipient = recipients[position]
        val shown = contactNames.getOrNull(position)?.takeIf { it.isNotBlank() }
            ?: recipient.getDisplayName()?.takeIf { it.isNotBlank() }
            ?: recipient.address
        holder.binding.name.text = shown
        holder.binding.remove.setOnClickListener { onRemove(recipient, shown) }
    }

    class ChipHolder(val binding: ContactChipDetailedBinding) : RecyclerView.ViewHolder(binding.root)
}
