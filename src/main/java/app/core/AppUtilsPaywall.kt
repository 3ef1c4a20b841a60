@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.core

import android.app.Activity
import app.billing.ProductPurchaseHelper
import app.firebase.FirebaseManager
import app.firebase.RemoteConfigDefaults
import org.json.JSONObject

/**
 * Loads the subscription data: connects billing with the plans of remote config
 * `paywall_plan_data` (in-app default when empty) and lets [PurchaseCallbacks] set the ads-free
 * flag from what the user really owns.
 */
fun showPaywall(activity: Activity) {
    var planData = FirebaseManager.getFirebaseConfigString("paywall_plan_data")
    if (planData.isEmpty()) {
        planData = RemoteConfigDefaults.getDefaultMap(activity)["paywall_plan_data"] as String
    }
    val config = JSONObject(planData)
    ProductPurchaseHelper.initBillingClient(
        activity,
        config,
        PurchaseCallbacks(PaywallSettings(activity), activity, config),
        ArrayList(),
        ArrayList()
    )
}

@JvmName("showPaywallOf")
fun Activity.showPaywall() = showPaywall(this)
