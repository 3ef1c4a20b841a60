package app.billing

import com.selrabex.common.utilities.subscription.purchase.PurchasePlan
import com.selrabex.common.utilities.subscription.purchase.SpecialPlan

/** The plans of the current `paywall_plan_data`, as [ProductPurchaseHelper.initBillingClient] parsed them. */
object ProductConfig {
    /** `subscription_offer`: the subscription base plans shown on the paywall. */
    var purchasePlans: Array<PurchasePlan>? = null

    /** `special_offer`: one-time ("lifetime") and extra subscription products. */
    var specialPlans: Array<SpecialPlan>? = null
}
