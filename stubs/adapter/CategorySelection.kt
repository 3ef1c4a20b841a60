// Stand-in for the feedback library's category adapter: a single-choice list of category names,
// read by the app's feedback2/UpdateCategoryVisibilityLambda through getSelectedPosition().
package adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

class CategorySelection(
    private val onSelected: (Int) -> Unit,
) : RecyclerView.Adapter<CategorySelection.Holder>() {

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private val names = ArrayList<String>()

    /** The chosen row; the first row until the user picks another. */
    var selectedPosition: Int = 0
        private set

    /** Shows [items] and selects the first. */
    fun submit(items: List<String>) {
        names.clear()
        names.addAll(items)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    /** Selects [position] and reports it. */
    fun select(position: Int) {
        if (position !in names.indices) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
        onSelected(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = CheckedTextView(parent.context)
        view.setPadding(0, 16, 0, 16)
        view.setCheckMarkDrawable(android.R.drawable.btn_radio)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.text = names[position]
        holder.view.isChecked = position == selectedPosition
        holder.view.setOnClickListener { select(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = names.size
}
