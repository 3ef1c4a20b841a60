package adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemFilterCategoryBinding
import prefs.AppPreference
import sms.app.messages.app.message.box.message.me.R

/**
 * The period chips of the filter sheet: (label, option) pairs. The chosen one is the position
 * stored under "select_filter_pos"; a click passes (option, position) to the listener, which
 * stores the new position and redraws.
 */
class FilterCategoryAdapter(
    private val items: ArrayList<Pair<String, Int>>,
    private val context: Context,
    private val listener: OnFilterCategoryItemClick,
) : RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder>() {

    interface OnFilterCategoryItemClick {
        fun onItemClick(option: Int, position: Int)
    }

    class ViewHolder(val binding: ItemFilterCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemFilterCategoryBinding(LayoutInflater.from(context).inflate(R.layout.item_filter_category, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (label, option) = items[position]
        val selected = AppPreference.getInt("select_filter_pos") == position
        holder.binding.tvFilterName.text = label
        holder.binding.tvFilterName.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.tvFilterName.isSelected = selected
        holder.binding.root.setOnClickListener {
            listener.onItemClick(option, holder.bindingAdapterPosition)
            notifyDataSetChanged()
        }
    }
}
