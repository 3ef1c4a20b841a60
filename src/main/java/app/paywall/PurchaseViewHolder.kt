package app.paywall

import androidx.recyclerview.widget.RecyclerView
import pf.PlanItemBinding

/** Row of [PurchasePlanAdapter], holding its binding. */
class PurchaseViewHolder(val binding: PlanItemBinding) : RecyclerView.ViewHolder(binding.root)
