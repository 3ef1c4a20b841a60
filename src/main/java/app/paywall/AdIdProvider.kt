/*
 * Adapter that shows the special plans as plain text rows, each with a label and a price, and
 * passes each tap, with the row's position and plan, to PlanClickListener.
 */
package app.paywall

import android.view.ViewGroup
import com.selrabex.common.utilities.subscription.customview.CustomTextView
import androidx.recyclerview.widget.RecyclerView
import com.selrabex.common.utilities.subscription.purchase.ProductInfo
import paywall.PaywallConfigKt
import paywall.ui.PurchaseCallbacks

/**
 * The paywall's second plan list: the special (one-time) offers. A tap on a row buys it at once
 * ([PlanClickListener] kind 1).
 */
class AdIdProvider(val callback: PurchaseCallbacks, private var listData: ArrayList<ProductInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setListData(list: ArrayList<ProductInfo>) {
        listData = list
    }

    override fun getItemCount(): Int = listData.size

    /**
     * There is one view type: every row is a bare CustomTextView with 24 px padding on each side,
     * wrapped in an anonymous holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CustomTextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val plan = listData[position]
        val row = holder.itemView as CustomTextView
        // The label is the special plan's key, or the product id when the plan has no special
        // plan; two spaces separate it from the price.
        row.text = "${plan.specialPlan?.key ?: plan.id}  ${PaywallConfigKt.sanitizeText(plan.formattedPrice)}"
        PaywallConfigKt.applyNormalFontColor(row)
        val click = PlanClickListener(this, position, plan)
        row.setOnClickListener { click.invoke(it) }
    }
}
