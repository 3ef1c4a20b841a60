/*
 * Fills a RecyclerView for a conversation's info screen from a list of ConversationInfoItem
 * values, giving recipients, a settings block and media thumbnails their own row layouts.
 * getItemViewType picks a layout for each item, onCreateViewHolder inflates the matching view
 * binding into a ConversationInfoViewHolder, and onBindViewHolder casts that binding back and
 * fills it. The isGroup flag is state shared between those calls: it is written while view types
 * are resolved and read during binding. Each user action is forwarded to one of the constructor's
 * lambdas, and recipient rows also pass a title to ConversationInfoActivity.setStrTitle.
 */
package conversationinfo

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import extensions.clickWithListener
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.databinding.ConversationInfoSettingsBinding
import sms.app.messages.app.message.box.message.me.databinding.ConversationMediaListItemBinding
import sms.app.messages.app.message.box.message.me.databinding.ConversationRecipientGroupListItemBinding
import sms.app.messages.app.message.box.message.me.databinding.ConversationRecipientListItemBinding
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.model.ConversationInfoItem
import util.Assertions

/**
 * Takes a Context for colors, strings and Glide, plus one callback per action; each callback
 * receives the value its row needs, such as an address, a recipient id, a media id or the current
 * archived or blocked flag.
 */
@Suppress("LocalVariableName")
class ConversationInfoAdapter(
        private val context: Context,
        private val callClick: (String) -> Unit,
        private val messageClick: (String, Recipient) -> Unit,
        private val messageSingleClick: () -> Unit,
        private val conversationInfoClick: (String, Recipient) -> Unit,
        private val addEditClick: (Long) -> Unit,
        private val groupNameClick: (String) -> Unit,
        private val copyClick: (String) -> Unit,
        private val notificationClick: () -> Unit,
        private val archiveClick: (Boolean) -> Unit,
        private val blockClick: (Boolean) -> Unit,
        private val deleteClick: () -> Unit,
        private val thumbnailClick: (Long) -> Unit
) : RecyclerView.Adapter<ConversationInfoViewHolder>() {

    /**
     * setData stores the caller's list as is, not a copy, so the adapter and the caller hold the
     * same object.
     */
    private var data = arrayListOf<ConversationInfoItem>()
    /**
     * Written by getItemViewType and read by onBindViewHolder, so a bind relies on view types
     * having been resolved after the latest setData.
     */
    private var isGroup = false

    fun setData(data: ArrayList<ConversationInfoItem>) {
        this.data = data
        // Rebinds every row, since no per-item change information is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * Recipients map to RECIPIENT_GROUP_INFO when the list is a group and RECIPIENT_INFO otherwise,
     * so each layout has its own view type.
     */
    override fun getItemViewType(index: Int): Int {
        // isGroup is derived from the whole list on every call, not just the item at this index.
        // For example, two recipient items make it true and one makes it false. onBindViewHolder
        // reads it afterwards to fill the group or the single recipient layout.
        isGroup = data.filterIsInstance<ConversationInfoItem.ConversationInfoRecipient>().size > 1
        // Any item type not listed falls to RECIPIENT_INFO, and onBindViewHolder's empty else
        // branch leaves such a row unfilled.
        return when (data[index]) {
            is ConversationInfoItem.ConversationInfoRecipient -> if (isGroup) RECIPIENT_GROUP_INFO else RECIPIENT_INFO
            is ConversationInfoItem.ConversationInfoSettings -> RECIPIENT_INFO_SETTING
            is ConversationInfoItem.ConversationInfoMedia -> RECIPIENT_MEDIA_INFO
            else -> RECIPIENT_INFO
        }
    }

    /** Change its property when bind data
     */
    override fun onBindViewHolder(holder: ConversationInfoViewHolder, index: Int) {
        // Positions outside the list are ignored
        if (index !in data.indices) {
            return
        }
        // Shadows the data field; from here on data is the single item at index.
        val data = data[index]
        if (itemCount > index) {
            when (data) {
                is ConversationInfoItem.ConversationInfoRecipient -> {
                    val recipient = data.value
                    if (isGroup) {
                        // The cast holds because getItemViewType returned RECIPIENT_GROUP_INFO for
                        // the same isGroup value, and onCreateViewHolder built a group binding for
                        // that type.
                        val binding = holder.binding as ConversationRecipientGroupListItemBinding
                        binding.avatar.setRecipient(recipient)
                        binding.avatar.setMaxTextSize(22)
                        // flag is true when there is no contact or its name is null or empty.
                        // Example: name "Ann" with address "+1555" shows "Ann" with the number row
                        // below it; with no name, "+1555" becomes the name and the number row is
                        // hidden.
                        val flag = recipient.contact?.name.isNullOrEmpty()
                        if (!flag) {
                            binding.number.visibility = View.VISIBLE
                            binding.name.text = recipient.contact?.name.orEmpty()
                            binding.number.text = recipient.address
                        } else {
                            binding.number.visibility = View.GONE
                            binding.name.text = recipient.address
                            binding.number.text = ""
                        }
                        // Group rows clear the activity title while single rows set it, so the
                        // title follows the last recipient row bound.
                        ConversationInfoActivity.setStrTitle("")
                        binding.divider1.visibility = View.VISIBLE
                        binding.ivCall.clickWithListener { callClick(recipient.address) }
                        binding.ivMessage.clickWithListener { messageClick(recipient.address, recipient) }
                        binding.llConvInfo.clickWithListener { conversationInfoClick(recipient.address, recipient) }
                    } else {
                        val binding = holder.binding as ConversationRecipientListItemBinding
                        binding.avatar.setRecipient(recipient)
                        binding.avatar.setMaxTextSize(22)
                        // Falls back to the address only when the contact or its name is null.
                        binding.name.text = recipient.contact?.name ?: recipient.address
                        ConversationInfoActivity.setStrTitle(recipient.contact?.name
                            ?: recipient.address)
                        binding.cvCall.clickWithListener { callClick(recipient.address) }
                        // The whole message layout calls messageSingleClick, while the cvMessage
                        // card calls messageClick with the address and recipient.
                        binding.llMessage.clickWithListener {
                                messageSingleClick()
                        }
                        binding.cvMessage.clickWithListener { messageClick(recipient.address, recipient) }
                        // Passes the recipient's id, not its address, to addEditClick.
                        binding.cvAddEdit.clickWithListener { addEditClick(recipient.id) }
                    }
                    // Runs only for the single-recipient layout, so the binding is cast to the
                    // same type as in the branch above.
                    if (!isGroup) {
                        val binding = holder.binding as ConversationRecipientListItemBinding
                        // An empty address makes isValidate false, which skips the isValidAddress
                        // check below.
                        val isValidate = recipient.address.isNotEmpty()
                        val callButton = binding.cvCall
                        val callIcon = binding.ivCall
                        val callLayout = binding.llCall
                        val callText = binding.tvCall

                        val chatButton = binding.cvMessage
                        val chatIcon = binding.ivMessage
                        val chatLayout = binding.llMessage
                        val chatText = binding.tvMessage

                        val contactButton = binding.cvAddEdit
                        val contactLayout = binding.llAddEdit
                        val contactIcon = binding.ivAdd
                        val contactText = binding.tvAdd

                        // Each branch sets enabled state, background, icon tint and text color on
                        // all three buttons, so a reused holder keeps none of the previous
                        // recipient's styling.
                        if (isValidate && Assertions.isValidAddress(recipient.address)) {
                            val bgDisabled = ContextCompat.getColor(context, R.color.gray_bg_disabled)
                            val colorDisabled = ContextCompat.getColor(context, R.color.btn_disabled)
                            callButton.isEnabled = false
                            callLayout.setBackgroundColor(bgDisabled)
                            callIcon.imageTintList = ColorStateList.valueOf(colorDisabled)
                            callText.setTextColor(colorDisabled)
                            chatButton.isEnabled = false
                            chatLayout.setBackgroundColor(bgDisabled)
                            chatIcon.imageTintList = ColorStateList.valueOf(colorDisabled)
                            chatText.setTextColor(colorDisabled)
                            contactButton.isEnabled = false
                            contactLayout.setBackgroundColor(bgDisabled)
                            contactIcon.imageTintList = ColorStateList.valueOf(colorDisabled)
                            contactText.setTextColor(colorDisabled)
                        } else {
                            val bgColor = ContextCompat.getColor(context, R.color.conversation_bg)
                            val color = ContextCompat.getColor(context, R.color.btn_copy_bg)
                            callButton.isEnabled = true
                            callLayout.setBackgroundColor(bgColor)
                            callIcon.imageTintList = ColorStateList.valueOf(color)
                            callText.setTextColor(color)
                            chatButton.isEnabled = true
                            chatLayout.setBackgroundColor(bgColor)
                            chatIcon.imageTintList = ColorStateList.valueOf(color)
                            chatText.setTextColor(color)
                            contactButton.isEnabled = true
                            contactLayout.setBackgroundColor(bgColor)
                            contactIcon.imageTintList = ColorStateList.valueOf(color)
                            contactText.setTextColor(color)
                        }
                        // A recipient with no contact shows the add icon and label; one with a
                        // contact shows the edit pair instead.
                        if (recipient.contact == null) {
                            binding.ivAdd.visibility = View.VISIBLE
                            binding.tvAdd.visibility = View.VISIBLE
                            binding.ivEdit.visibility = View.GONE
                            binding.tvEdit.visibility = View.GONE
                        } else {
                            binding.ivAdd.visibility = View.GONE
                            binding.tvAdd.visibility = View.GONE
                            binding.ivEdit.visibility = View.VISIBLE
                            binding.tvEdit.visibility = View.VISIBLE
                        }
                    }
                }

                is ConversationInfoItem.ConversationInfoSettings -> {
                    // The cast holds because this item type maps to RECIPIENT_INFO_SETTING, which
                    // onCreateViewHolder inflates as ConversationInfoSettingsBinding.
                    val binding = holder.binding as ConversationInfoSettingsBinding
                    binding.name.visibility = if (data.recipients.size > 1) View.VISIBLE else View.GONE
                    binding.name.isVisible = false
                    binding.name.setSummary(data.name)
                    // isGroup counts recipient items in the adapter's list, not the recipients
                    // held by this settings item.
                    if (isGroup) {
                        binding.contactLayout.visibility = View.GONE
                        binding.notifications.visibility = View.GONE
                        binding.notifications.isVisible = false
                        binding.block.visibility = View.GONE
                        binding.block.isVisible = false
                        // A blocked conversation disables archive; the title reads unarchive when
                        // the conversation is already archived.
                        binding.archive.isEnabled = !data.blocked
                        binding.archive.isVisible = false
                        binding.archive.setTitle(
                            context.getString(
                                if (data.archived) R.string.info_unarchive else R.string.info_archive
                            )
                        )
                    } else {
                        if (data.recipients.isNotEmpty()) {
                            // Shows the contact layout, titled with the first recipient's address,
                            // when that address is empty or fails Assertions.isValidAddress, and
                            // hides it otherwise; with no recipients its visibility is not
                            // touched.
                            if (data.recipients[0].address.isEmpty() || !Assertions.isValidAddress(
                                    data.recipients[0].address)) {
                                binding.contactLayout.visibility = View.VISIBLE
                                binding.address.title = data.recipients[0].address
                                binding.address.isVisible = false
                            } else {
                                binding.contactLayout.visibility = View.GONE
                            }
                        }
                        binding.notifications.visibility = View.VISIBLE
                        binding.notifications.isVisible = false
                        binding.block.visibility = View.VISIBLE
                        binding.block.isVisible = false
                        // Notifications and archive follow the blocked flag: blocked true disables
                        // both rows and their icons.
                        binding.notifications.isEnabled = !data.blocked
                        binding.notifications.setIconEnable(!data.blocked)
                        binding.archive.isEnabled = !data.blocked
                        binding.archive.setIconEnable(!data.blocked)
                        binding.archive.setTitle(
                            context.getString(
                                if (data.archived) R.string.info_unarchive else R.string.info_archive
                            )
                        )
                        binding.archive.isVisible = false
                        // The block row reads unblock for a blocked conversation, so its title
                        // matches the current state.
                        binding.block.setTitle(
                            context.getString(
                                if (data.blocked) R.string.blocking_unblock_title else R.string.info_block
                            )
                        )
                    }
                    binding.delete.isVisible = false
                    // Copies the first recipient's address, or an empty string when there are no
                    // recipients.
                    binding.address.clickWithListener { copyClick(data.recipients.firstOrNull()?.address.orEmpty()) }
                    // Copies the address row's current title, turned into an empty string when it
                    // is null.
                    binding.ivCopy.clickWithListener { copyClick(binding.address.title?.toString().orEmpty()) }
                    binding.name.clickWithListener { groupNameClick(data.name) }
                    binding.notifications.clickWithListener { notificationClick() }
                    // archiveClick and blockClick receive the current flags, not the toggled
                    // values.
                    binding.archive.clickWithListener { archiveClick(data.archived) }
                    binding.block.clickWithListener { blockClick(data.blocked) }
                    binding.delete.clickWithListener { deleteClick() }
                }

                is ConversationInfoItem.ConversationInfoMedia -> {
                    // Shadows the item again; from here data is its media value, which supplies
                    // uri, type and id.
                    val data = data.value
                    val binding = holder.binding as ConversationMediaListItemBinding
                    // Glide ties the load to the adapter's context, crops the image to fill the
                    // thumbnail and loads it off the main thread.
                    Glide.with(context)
                            .load(data.uri)
                            .centerCrop()
                            .into(binding.thumbnail)
                    // The video badge shows only for MIME types beginning with "video/":
                    // "video/mp4" shows it, while "image/jpeg" or a null type hides it.
                    binding.video.visibility =
                            if (data.type?.startsWith("video/") == true)
                                View.VISIBLE
                            else
                                View.GONE
                    // A tap anywhere on the tile sends the media id.
                    binding.root.clickWithListener { thumbnailClick(data.id) }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Both recipient types share one branch: the group layout is inflated from its resource and
     * then bound, the others use their binding's inflate. attachToRoot is false in every case
     * because RecyclerView adds the view itself. Any other viewType throws IllegalStateException,
     * so each type getItemViewType can return needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationInfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            RECIPIENT_INFO, RECIPIENT_GROUP_INFO -> {
                if (viewType == RECIPIENT_GROUP_INFO) {
                    val view = LayoutInflater.from(parent.context).inflate(
                            R.layout.conversation_recipient_group_list_item, parent, false)
                    ConversationInfoViewHolder(ConversationRecipientGroupListItemBinding.bind(view))
                } else {
                    ConversationInfoViewHolder(ConversationRecipientListItemBinding.inflate(inflater, parent, false))
                }
            }

            RECIPIENT_INFO_SETTING -> {
                ConversationInfoViewHolder(ConversationInfoSettingsBinding.inflate(inflater, parent, false))
            }

            RECIPIENT_MEDIA_INFO -> {
                ConversationInfoViewHolder(ConversationMediaListItemBinding.inflate(inflater, parent, false))
            }

            else -> throw IllegalStateException()
        }
    }

    /**
     * The four values must stay distinct, since getItemViewType returns them and
     * onCreateViewHolder dispatches on them.
     */
    companion object {
        private const val RECIPIENT_INFO = 0
        private const val RECIPIENT_INFO_SETTING = 1
        private const val RECIPIENT_MEDIA_INFO = 2
        private const val RECIPIENT_GROUP_INFO = 3
    }
}
