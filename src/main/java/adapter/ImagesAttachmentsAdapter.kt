package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.AttachmentImageListItemBinding
import com.bumptech.glide.Glide
import sms.app.messages.app.message.box.message.base_module.model.Attachment
import sms.app.messages.app.message.box.message.me.R

/**
 * The attachments waiting to go with the message being written (attachment_image_list_item):
 * image thumbnails and contact cards. It shows [attachments] itself, the screen's own list, so
 * [removeAt] changes the screen's list too; the remove button hands the attachment and its
 * position to [onRemove], which calls [removeAt].
 */
class ImagesAttachmentsAdapter(
    private val attachments: ArrayList<Attachment>,
    private val onRemove: (Attachment, Int) -> Unit,
) : RecyclerView.Adapter<ImagesAttachmentsAdapter.AttachmentHolder>() {

    fun removeAt(position: Int) {
        if (position !in attachments.indices) return
        attachments.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder = AttachmentHolder(
        AttachmentImageListItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.attachment_image_list_item, parent, false))
    )

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val attachment = attachments[position]
        when (attachment) {
            is Attachment.Image -> {
                holder.binding.thumbnail.visibility = View.VISIBLE
                holder.binding.label.visibility = View.GONE
                Glide.with(holder.binding.thumbnail).load(attachment.uri).into(holder.binding.thumbnail)
            }
            is Attachment.Contact -> {
                holder.binding.thumbnail.visibility = View.GONE
                holder.binding.label.visibility = View.VISIBLE
            }
        }
        holder.binding.remove.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onRemove(attachments[at], at)
        }
    }

    class AttachmentHolder(val binding: AttachmentImageListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
