package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.device.DateFormatter
import bindings.ScheduledMessageListItemBinding
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage
import sms.app.messages.app.message.box.message.me.R

/**
 * Rows of the scheduled-messages list (ScheduleActivity): to whom, the text and when it goes out.
 * The caller owns [messagesList] (it refills it and notifies); a row tap opens the message's
 * conversation through [onContentClick], the row's delete button removes it through [onDeleteClick].
 */
class ScheduleMessagesAdapter(
    private val context: Context,
    private val messagesList: ArrayList<NativeAdModelWithData<ScheduledMessage>>,
    private val dateFormatter: DateFormatter,
    private val onContentClick: (ScheduledMessage) -> Unit,
    private val onDeleteClick: (ScheduledMessage) -> Unit = {},
) : RecyclerView.Adapter<ScheduleMessagesAdapter.ScheduledMessageViewHolder>() {

    class ScheduledMessageViewHolder(val binding: ScheduledMessageListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = messagesList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduledMessageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.scheduled_message_list_item, parent, false)
        return ScheduledMessageViewHolder(ScheduledMessageListItemBinding(view))
    }

    override fun onBindViewHolder(holder: ScheduledMessageViewHolder, position: Int) {
        val message = messagesList[position].dataWithNativeAd.data ?: return
        with(holder.binding) {
            // The names the user picked; a number without a contact shows as the number.
            recipients.text = message.addressesList.mapIndexed { i, address ->
                message.recipientsNames.getOrNull(i)?.takeIf { it.isNotBlank() } ?: address
            }.ifEmpty { message.recipientsNames.filter { it.isNotBlank() } }
                .joinToString(", ")
            body.text = message.text
            date.text = dateFormatter.formatDate(message.timestamp)
            root.setOnClickListener { onContentClick(message) }
            delete.setOnClickListener { onDeleteClick(message) }
        }
    }
}
