package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paywall.purchaseListener

/**
 * Connection listener of [ProductPurchaseHelper]'s client: once connected it loads the one-time
 * products and then the subscriptions (each also reads what the user owns); a failed or lost
 * connection is reported to the purchase listener, which retries the setup.
 */
class BillingSetupListener(private val context: Context) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            CoroutineScope(Dispatchers.Main).launch {
                ProductPurchaseHelper.queryLifeTimeProducts(context) {
                    CoroutineScope(Dispatchers.Main).launch {
                        ProductPurchaseHelper.initSubscription(context) {}
                    }
                }
            }
        } else {
            ProductPurchaseHelper.logBillingResult(billingResult, "onBillingSetupFinished: ")
            purchaseListener?.onBillingFailed(billingResult)
        }
    }

    override fun onBillingServiceDisconnected() {
        purchaseListener?.onBillingFailed(
            BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                .setDebugMessage("Billing service disconnected")
                .build()
        )
    }
}
