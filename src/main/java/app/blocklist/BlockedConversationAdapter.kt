/*
 * Drives a RecyclerView of blocked conversations in which some rows are native ads, and keeps a
 * multi-selection that the hosting BlockingActivity mirrors as selection mode and a count. Each
 * row's data says whether it is an ad, which picks view type 1 (AdViewHolder) or 0
 * (BlockedConversationViewHolder). Clicks and long clicks come back through ItemClickListener and
 * ItemLongClickListener into onItemClick and onItemLongClick. These toggle the selection and
 * restyle the row in place. A long click always starts selection, and once the selection empties,
 * plain clicks open the conversation through onConvClick again.
 */
package app.blocklist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.b
import androidx.databinding.m_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter as p1_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as t2_2
import bindings.AdItemBinding
import bindings.BlockedListItemBinding
import app.device.DateFormatter
import iq.AdapterItemClickListener
import app.core.SubscriptionInfoLoader
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity
import dialog.ItemClickListener

/**
 * Lists blocked conversations mixed with native ads and supports multi-selection.
 */
class BlockedConversationAdapter(
    private val activity: Activity,
    private var blockConversationList: ArrayList<NativeAdModelWithData<Conversation>>,
    private val subscriptionManager: SubscriptionInfoLoader,
    private val dateFormatter: DateFormatter,
    private val onConvClick: AdapterItemClickListener
) : p1_2<t2_2>() {

    /**
     * Membership is checked with contains, so selection depends on Conversation equality.
     * getSelectedConversations hands out this same list object.
     */
    private var selectedConversationList: ArrayList<Conversation> = arrayListOf()
    /**
     * After each toggle it is set to the very list object held in selectedConversationList.
     */
    private val selectionChanges = kotlinx.coroutines.flow.MutableStateFlow<List<Conversation>>(emptyList())

    override fun getItemCount(): Int {
        return blockConversationList.size
    }

    override fun getItemViewType(i: Int): Int {
        // A row whose data reports isAd() as "AD" gets view type 1, which matches the ad branch in
        // onCreateViewHolder. data!! throws if a row carries no data.
        return if (blockConversationList[i].dataWithNativeAd.data!!.isAd() == "AD") 1
        else 0
    }

    override fun onBindViewHolder(
        holder: t2_2,
        i: Int
    ) {
        // The conversation is read before the holder type is checked, so every row, ad rows
        // included, must carry non-null data.
        val conversation = blockConversationList[i].dataWithNativeAd.data!!
        if (holder is AdViewHolder) {
            holder.bind(blockConversationList[i])
        } else if (holder is BlockedConversationViewHolder) {

            val binding = holder.getBinding()
            // A blank title falls back to the last message's address, which requires lastMessage
            // to be non-null.
            binding.title.text = if (conversation.title.isNotEmpty()) {
                conversation.title
            } else {
                conversation.lastMessage!!.address
            }
            // A date of 0 or below leaves the text null, so the field is blank instead of showing
            // the epoch. A null date throws at date!!.
            binding.date.text = conversation.date!!.takeIf { it > 0 }?.let { dateFormatter.formatDate(it) }
            binding.snippet.text = if (conversation.draft.isNotEmpty()) {
                activity.getString(R.string.main_draft, conversation.draft)
            } else {
                conversation.snippet
            }

            // The SIM badge shows only when more than one subscription is active. It shows the
            // 1-based position of the last message's subId in the list, so a match on the second
            // subscription shows "2", and a subId that matches none shows "?".
            val subInfos = subscriptionManager.getActiveSubscriptions()
            if (subInfos.size > 1) {
                val subIdx = subInfos.indexOfFirst { it.subscriptionId == conversation.lastMessage?.subId }
                val subNumberLabel = if (subIdx != -1) (subIdx + 1).toString() else "?"
                binding.simIndex.text = subNumberLabel
                if(binding.flSim.visibility != View.VISIBLE) binding.flSim.visibility = View.VISIBLE
            } else {
                if(binding.flSim.visibility != View.GONE) binding.flSim.visibility = View.GONE
            }

            // The selection look is recomputed on every bind because holders are recycled. Without
            // the else branch, a reused row would keep the previous item's check icon and colour.
            val isSelected = selectedConversationList.contains(conversation)

            if (isSelected) {
                if (binding.icSelected.visibility != View.VISIBLE) binding.icSelected.visibility = View.VISIBLE
                if (binding.avatars.visibility != View.INVISIBLE) binding.avatars.visibility =
                    View.INVISIBLE
                binding.b().setBackgroundColor(
                    e0.e_2.a(
                        activity,
                        R.color.subs_plan_select_bg
                    )
                )
            } else {
                binding.b().setBackgroundColor(
                    e0.e_2.a(
                        activity, android.R.color.transparent
                    )
                )
                if (binding.icSelected.visibility != View.GONE) binding.icSelected.visibility = View.GONE
                if (binding.avatars.visibility != View.VISIBLE) binding.avatars.visibility =
                    View.VISIBLE
            }

            // Kind 0 makes ItemLongClickListener route the long press to onItemLongClick. Both
            // listeners capture the position i as it was at bind time.
            binding.b().setOnClickListener(
                ItemClickListener(
                    this, conversation, binding, i, 1
                )
            )
            binding.b().setOnLongClickListener(ItemLongClickListener(this, conversation, binding, 0))
        }

    }

    override fun onBindViewHolder(
        holder: t2_2,
        i: Int,
        payloads: MutableList<Any>
    ) {
        // A partial rebind refreshes only ad rows that receive the "ad_payload" payload, and other
        // payloads leave the row untouched. An empty payload list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if (payload == "ad_payload" && holder is AdViewHolder) {
                    holder.bind(blockConversationList[i])
                }
            }
        } else {
            onBindViewHolder(holder, i)
        }
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        i: Int
    ): t2_2 {
        // View type 1 is the ad type that getItemViewType assigns.
        return if (i == 1) {
            AdViewHolder(this, AdItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = m_2.k(inflater, R.layout.blocked_list_item, parent, false, null) as BlockedListItemBinding
            BlockedConversationViewHolder(binding)
        }
    }

    /**
     * Swaps in a fresh empty list, so a list obtained earlier from getSelectedConversations keeps
     * its old contents. It then leaves selection mode, reports a count of 0 and rebinds every row
     * so no check icons remain.
     */
    fun clearSelection() {
        selectedConversationList = arrayListOf()
        selectionChanges.value = selectedConversationList
        selectedConversationList.clear()
        (activity as BlockingActivity).setSelectionMode(false)
        (activity as BlockingActivity).setSelectedCount(selectedConversationList.size)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so later toggles show up in the caller's reference until
     * clearSelection replaces it.
     */
    fun getSelectedConversations(): ArrayList<Conversation> {
        return selectedConversationList
    }

    fun onItemClick(
        conversation: Conversation,
        binding: BlockedListItemBinding,
        i: Int
    ) {
        // With nothing selected, the toggle returns false and the click opens the conversation
        // instead. While selection is active, the click adds or removes this row.
        val isSelecting = toggleConversationSelection(conversation, false)
        if (isSelecting) {
            binding.b().isActivated = selectedConversationList.contains(conversation)
        } else if (!isSelecting) {
            onConvClick.invoke(conversation, i)
        }
        // The row is restyled directly here rather than through notifyItemChanged, so its look
        // updates without a rebind.
        val isSelected = selectedConversationList.contains(conversation)
        if (isSelected) {
            if (binding.icSelected.visibility != View.VISIBLE) binding.icSelected.visibility = View.VISIBLE
            if (binding.avatars.visibility != View.INVISIBLE) binding.avatars.visibility =
                View.INVISIBLE
            binding.b().setBackgroundColor(
                e0.e_2.a(
                    activity,
                    R.color.subs_plan_select_bg
                )
            )
        } else {
            if (binding.icSelected.visibility != View.GONE) binding.icSelected.visibility = View.GONE
            if (binding.avatars.visibility != View.VISIBLE) binding.avatars.visibility =
                View.VISIBLE
            binding.b().setBackgroundColor(
                e0.e_2.a(
                    activity,
                    android.R.color.transparent
                )
            )
        }
        // Deselecting the last row ends selection mode, and the count is pushed to the activity
        // either way.
        if (selectedConversationList.size == 0) (activity as BlockingActivity).setSelectionMode(false)
        (activity as BlockingActivity).setSelectedCount(selectedConversationList.size)
    }

    /**
     * With force true it always toggles. With force false it toggles only while something is
     * already selected, so a plain click cannot start a selection. It returns whether a toggle
     * happened: with an empty list, (c, false) returns false and changes nothing, while (c, true)
     * adds c and returns true.
     */
    fun toggleConversationSelection(
        conversation: Conversation,
        force: Boolean
    ): Boolean {
        if (!force && selectedConversationList.isEmpty()) {
            return false
        }

        if (selectedConversationList.contains(conversation)) {
            selectedConversationList.remove(conversation)
        } else {
            selectedConversationList.add(conversation)
        }

        selectionChanges.value = selectedConversationList
        return true
    }

    fun onItemLongClick(
        conversation: Conversation,
        binding: BlockedListItemBinding
    ) {
        // Forcing the toggle means a long press on a row that is already selected removes it, so
        // long-pressing the only selected row empties the list.
        toggleConversationSelection(conversation, true)
        val isSelected = selectedConversationList.contains(conversation)
        if (isSelected) {
            if (binding.icSelected.visibility != View.VISIBLE) binding.icSelected.visibility = View.VISIBLE
            if (binding.avatars.visibility != View.INVISIBLE) binding.avatars.visibility =
                View.INVISIBLE
            binding.b().setBackgroundColor(
                e0.e_2.a(
                    activity,
                    R.color.subs_plan_select_bg
                )
            )
        } else {
            if (binding.icSelected.visibility != View.GONE) binding.icSelected.visibility = View.GONE
            if (binding.avatars.visibility != View.VISIBLE) binding.avatars.visibility =
                View.VISIBLE
            binding.b().setBackgroundColor(
                e0.e_2.a(
                    activity,
                    android.R.color.transparent
                )
            )
        }
        (activity as BlockingActivity).setSelectionMode(true)
        // Selection mode is switched on first and then off again if the toggle left nothing
        // selected, as when the only selected row is long-pressed.
        if (selectedConversationList.size == 0) (activity as BlockingActivity).setSelectionMode(false)
        (activity as BlockingActivity).setSelectedCount(selectedConversationList.size)
    }
}
