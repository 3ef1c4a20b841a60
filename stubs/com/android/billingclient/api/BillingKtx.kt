// Stand-in for Play Billing's Kotlin extensions (billing-ktx): suspend calls answered at once.
package com.android.billingclient.api

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
)

/**
 * Answers OK when the client is ready and SERVICE_DISCONNECTED otherwise, with no call to any
 * service and an empty debug message.
 */
private fun BillingClient.result(): BillingResult = BillingResult.newBuilder()
    .setResponseCode(
        if (isReady) BillingClient.BillingResponseCode.OK
        else BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
    )
    .build()

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = result()

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    ConsumeResult(result(), params.purchaseToken)

/** No product is ever found. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(result(), emptyList())

/** The purchase history is always empty. */
suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
    PurchaseHistoryResult(result(), emptyList())
