/*
 * Shows a submitted message list as rows of three layouts. Each layout is reduced to one
 * MessageViewHolder with timestamp, attachments, body and status views, so binding is the same for
 * all. A row's kind and its date line both depend on the row before it, so they rely on list
 * order. Selection lives in the selected id set: binding reads it to colour rows, toggle and
 * clearSelection change it and report through selectionListener, and getSelectedMessages maps it
 * back to messages in list order. Each MMS row gets its own inner PartsAdapter for previews.
 */
package messagelist

import android.content.Context
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.SubscriptionInfoLoader
import app.device.DateFormatter
import bindings.MessageListItemInBinding
import bindings.MessageListItemInTransBinding
import bindings.MessageListItemOutBinding
import bindings.MmsPreviewListItemBinding
import com.bumptech.glide.Glide
import np.PhoneNumberUtils2
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.me.R

/**
 * The messages of one conversation, oldest first: received ones on the left (message_list_item_in,
 * or message_list_item_in_trans when the one before came from the same sender), sent ones on the
 * right (message_list_item_out), MMS images/videos/contact cards above the text (mms_preview_list_item).
 * A date line shows where more than [DATE_GAP] passed since the message before. A long press starts
 * selection; while selecting, taps add or remove messages and [selectionListener] hears the
 * selection. Otherwise a tap goes to [onMessageClick] (message, its content id) and [onItemClick]
 * (content id, position, message). [quickReply] (the quick-reply popup) leaves out the SIM label.
 */
class MessageListAdapter(
    private val context: Context,
    var conversation: Conversation?,
    private val dateFormatter: DateFormatter,
    private val subscriptionManager: SubscriptionInfoLoader,
    private val phoneNumberUtils: PhoneNumberUtils2,
    private val selectionListener: ContactsRepository,
    private val quickReply: Boolean,
    private val onMessageClick: (Message, Long) -> Unit,
    private val onItemClick: (Long, Int, Message) -> Unit,
) : ListAdapter<Message, MessageListAdapter.MessageViewHolder>(DIFF) {

    /** The selected messages' content ids, in the order they were picked. */
    val selected = LinkedHashSet<Long>()

    /** Content ids shown highlighted (in-conversation search hits). */
    var highlighted: Set<Long> = emptySet()
        set(value) {
            field = value
            // Any row may gain or lose its highlight, so every row is rebound.
            notifyDataSetChanged()
        }

    /**
     * There is no separate selection flag. Selection mode is on exactly while at least one id is
     * selected, so removing the last one ends it.
     */
    val isSelecting: Boolean get() = selected.isNotEmpty()

    /**
     * Outgoing messages always get TYPE_OUT. An incoming one gets TYPE_IN_TRANS when the row above
     * is also incoming from the same number per isSameNumber, e.g. in two texts in a row from one
     * sender, the second uses the trans layout.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        if (!isIncoming(message)) return TYPE_OUT
        val previous = if (position > 0) getItem(position - 1) else null
        return if (previous != null && isIncoming(previous) && phoneNumberUtils.isSameNumber(previous.address, message.address)) {
            TYPE_IN_TRANS
        } else {
            TYPE_IN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            TYPE_OUT -> R.layout.message_list_item_out
            TYPE_IN_TRANS -> R.layout.message_list_item_in_trans
            else -> R.layout.message_list_item_in
        }
        val root = inflater.inflate(layout, parent, false)
        // Each binding exposes views with the same names, and they are copied into the shared
        // holder, so onBindViewHolder never needs to know which layout it has.
        return when (viewType) {
            TYPE_OUT -> MessageListItemOutBinding(root).let { MessageViewHolder(root, it.timestamp, it.attachments, it.body, it.status) }
            TYPE_IN_TRANS -> MessageListItemInTransBinding(root).let { MessageViewHolder(root, it.timestamp, it.attachments, it.body, it.status) }
            else -> MessageListItemInBinding(root).let { MessageViewHolder(root, it.timestamp, it.attachments, it.body, it.status) }
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        val previous = if (position > 0) getItem(position - 1) else null

        // The first row always shows a date. For later rows, 10:00 then 11:30 gives a date line,
        // and 10:00 then 10:45 does not. A gap of exactly one hour also gives none, because the
        // test is strict.
        val showDate = previous == null || message.date - previous.date > DATE_GAP
        holder.timestamp.visibility = if (showDate) View.VISIBLE else View.GONE
        if (showDate) holder.timestamp.text = dateFormatter.formatDate(message.date)

        val text = message.getText()
        holder.body.text = text
        // The body is hidden when the text is empty, e.g. an MMS with only an image.
        holder.body.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE

        // Only images, videos and parts typed exactly text/x-vCard are previewed. Other part types
        // are left to the body text.
        val media = message.parts.filter { it.type.startsWith("image") || it.type.startsWith("video") || it.type == "text/x-vCard" }
        holder.attachments.visibility = if (media.isEmpty()) View.GONE else View.VISIBLE
        if (media.isNotEmpty()) {
            // The layout manager is set once per holder and kept across recycling. The adapter is
            // replaced on each bind because every message has its own parts.
            if (holder.attachments.layoutManager == null) {
                holder.attachments.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
            holder.attachments.adapter = PartsAdapter(media)
        }

        // The status text is assigned even when null, so a recycled row does not keep old text.
        val status = statusText(message)
        holder.status.visibility = if (status == null) View.GONE else View.VISIBLE
        holder.status.text = status

        val isSelected = message.contentId in selected || message.contentId in highlighted
        // Selected and highlighted rows share one colour. A colour of 0 clears the background,
        // which recycled rows need.
        holder.itemView.setBackgroundColor(if (isSelected) context.getColor(R.color.compose_message_selected) else 0)

        // The position is read at click time, not captured at bind, because rows can move after
        // binding. NO_POSITION means the row is not currently placed, so the click is dropped.
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(at)
            if (isSelecting) {
                toggle(item, at)
            } else {
                // On a normal tap, both callbacks fire in this order with the same content id.
                onMessageClick(item, item.contentId)
                onItemClick(item.contentId, at, item)
            }
        }
        // A long press always toggles, which starts selection when none is active. It returns true
        // to consume the event so no click follows.
        holder.itemView.setOnLongClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) toggle(getItem(at), at)
            true
        }
    }

    /** The selected messages, oldest first. */
    fun getSelectedMessages(): ArrayList<Message> = ArrayList(currentList.filter { it.contentId in selected })

    fun clearSelection() {
        // With nothing selected this returns early, so the listener does not hear a second empty
        // selection.
        if (selected.isEmpty()) return
        selected.clear()
        // Every row is rebound to clear its background, then the empty list tells the listener
        // that selection mode is over.
        notifyDataSetChanged()
        selectionListener.onMessagesSelected(ArrayList())
    }

    private fun toggle(message: Message, position: Int) {
        // When remove returns false the id was not selected, so it is added. For example, a long
        // press adds a message, and a later tap on it removes it; if it was the only one,
        // selection ends.
        if (!selected.remove(message.contentId)) selected.add(message.contentId)
        notifyItemChanged(position)
        // Only the touched row is rebound, but the listener gets the whole selection, oldest
        // first.
        selectionListener.onMessagesSelected(getSelectedMessages())
    }

    /**
     * SMS and MMS keep their box in different constant sets, so each kind is compared with its own
     * inbox value.
     */
    private fun isIncoming(message: Message): Boolean =
        if (message.isMms()) message.boxId == Telephony.Mms.MESSAGE_BOX_INBOX else message.boxId == Telephony.Sms.MESSAGE_TYPE_INBOX

    /** Failed and still-going messages say so; with more than one SIM, sent ones name theirs. */
    private fun statusText(message: Message): String? {
        // A failed message shows only the failure text, whatever else is true.
        if (message.isFailedMessage()) return context.getString(R.string.compose_message_failed)
        val pending = if (message.isMms()) message.boxId == Telephony.Mms.MESSAGE_BOX_OUTBOX else
            message.boxId == Telephony.Sms.MESSAGE_TYPE_OUTBOX || message.boxId == Telephony.Sms.MESSAGE_TYPE_QUEUED
        if (pending) return context.getString(R.string.compose_message_sending)
        // Quick reply stops here, so it still shows failed and sending texts but never a SIM
        // label.
        if (quickReply) return null
        val subscriptions = subscriptionManager.getActiveSubscriptions()
        // With fewer than two active SIMs no label is shown. A subId that matches no active
        // subscription also gives none.
        if (subscriptions.size < 2) return null
        val slot = subscriptions.firstOrNull { it.subscriptionId == message.subId }?.simSlotIndex ?: return null
        // The slot index is zero-based, so slot 1 is formatted into compose_message_sim as 2.
        return context.getString(R.string.compose_message_sim, slot + 1)
    }

    class MessageViewHolder(
        view: View,
        val timestamp: android.widget.TextView,
        val attachments: RecyclerView,
        val body: android.widget.TextView,
        val status: android.widget.TextView,
    ) : RecyclerView.ViewHolder(view)

    /** One MMS's images, videos and contact cards (mms_preview_list_item). */
    private inner class PartsAdapter(private val parts: List<MmsPart>) : RecyclerView.Adapter<PartsAdapter.PartHolder>() {
        inner class PartHolder(val binding: MmsPreviewListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = parts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartHolder =
            PartHolder(MmsPreviewListItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.mms_preview_list_item, parent, false)))

        override fun onBindViewHolder(holder: PartHolder, position: Int) {
            val part = parts[position]
            // Videos and contact cards get a text label, and images show only the thumbnail.
            val label = when {
                part.type.startsWith("video") -> context.getString(R.string.compose_mms_video)
                part.type == "text/x-vCard" -> context.getString(R.string.compose_mms_contact)
                else -> null
            }
            holder.binding.label.visibility = if (label == null) View.GONE else View.VISIBLE
            holder.binding.label.text = label
            // Glide loads the thumbnail from the part's URI for images and videos. A vCard hides
            // the thumbnail and keeps only its label.
            if (part.type.startsWith("image") || part.type.startsWith("video")) {
                holder.binding.thumbnail.visibility = View.VISIBLE
                Glide.with(holder.binding.thumbnail).load(part.getUri()).into(holder.binding.thumbnail)
            } else {
                holder.binding.thumbnail.visibility = View.GONE
            }
        }
    }

    companion object {
        const val TYPE_IN = 0
        const val TYPE_OUT = 1
        const val TYPE_IN_TRANS = 2

        /** A date line separates messages more than an hour apart. */
        private const val DATE_GAP = 60 * 60 * 1000L

        private val DIFF = object : DiffUtil.ItemCallback<Message>() {
            // Rows count as the same message only when both id and contentId match.
            override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean =
                oldItem.id == newItem.id && oldItem.contentId == newItem.contentId

            // Only box, text, starred and date are compared, so a change to any other field alone
            // does not mark the row as changed.
            override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean =
                oldItem.boxId == newItem.boxId && oldItem.getText() == newItem.getText() &&
                    oldItem.starred == newItem.starred && oldItem.date == newItem.date
        }

        /**
         * Exposes the private onItemClick to Java callers as a static method.
         */
        @JvmStatic
        fun getOnItemClick(adapter: MessageListAdapter): (Long, Int, Message) -> Unit = adapter.onItemClick
    }
}
