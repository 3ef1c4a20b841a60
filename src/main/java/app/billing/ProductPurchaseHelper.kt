/*
 * Wraps the Play Billing client in one shared object that loads product configuration, fills a
 * product catalog, starts purchase flows and records what the user owns. initBillingClient reads
 * product keys and plan arrays from JSON, builds the client and connects. queryLifeTimeProducts
 * and initSubscription then fill PRODUCT_LIST with one-time and subscription entries and reconcile
 * owned purchases through queryPurchasesAsync. Purchases start through launchPayWallPurchase or
 * launchSubscriptionPurchase; their results come back through the client listener into
 * handlePurchasesUpdated, which sets ownership flags and acknowledges each purchase. Ownership is
 * kept as "inapp" and "subs" booleans in the preferences file named by getPicturePrefs(), and
 * events go out through purchaseListener. All state lives in this object, so initBillingClient
 * must run first: every query or launch gives up when the client is null or not ready.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import app.core.PurchaseCallbacks
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrabex.common.utilities.subscription.activity.PayWallActivity
import com.selrabex.common.utilities.subscription.purchase.ProductInfo
import com.selrabex.common.utilities.subscription.purchase.PurchasePlan
import com.selrabex.common.utilities.subscription.purchase.SpecialPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import paywall.getPicturePrefs
import paywall.purchaseListener
import sms.app.messages.app.message.box.message.me.R
import java.util.Calendar

object ProductPurchaseHelper {

    private val TAG: String = ProductPurchaseHelper::class.java.simpleName
    /**
     * Null until initBillingClient builds it, and the setter is private so only that method
     * replaces it. Each query and launch checks isReady before using it.
     */
    var billingClient: BillingClient? = null
        private set
    /**
     * Product ids queried as one-time (INAPP) products. initBillingClient rebuilds this list from
     * the lifetime special plans plus inAppOffer, and handlePurchasesUpdated uses membership here
     * to choose which preference flag to set.
     */
    val lifeTimeProductKeyList = ArrayList<String>()
    /**
     * Subscription product ids. initBillingClient starts the list with the config "key", then adds
     * non-lifetime special plan keys and the subscriptionOffer ids. An empty list makes
     * initSubscription skip straight to its callback.
     */
    val subscriptionKeyList = ArrayList<String>()
    /**
     * Elapsed-realtime stamp (ms) of the last purchase update that handlePurchasesUpdated
     * accepted.
     */
    private var mLastClickTime: Long = 0
    /**
     * Debounce window in milliseconds for handlePurchasesUpdated.
     */
    private const val mMinDuration: Int = 1000

    /**
     * Catalog of queried products, filled by queryProductDetails and cleared on each
     * initBillingClient. It holds one entry per lifetime product id and one entry per subscription
     * base plan, so several entries can share a product id.
     */
    private var PRODUCT_LIST = ArrayList<ProductInfo>()
    /**
     * Lifetime key whose products visibleInAppProducts returns; set to the first lifetime special
     * plan key, or empty when there is none.
     */
    private var currentVisibleInAppKey = ""
    /**
     * Subscription key whose products visibleSubscriptionProducts returns; set to the config "key"
     * value.
     */
    private var currentVisibleSubscriptionKey = ""
    /**
     * Chooses consume over acknowledge in handlePurchasesUpdated. Both launch methods reset it to
     * false before starting a flow.
     */
    private var isConsumable = false

    fun getConsumable(): Boolean {
        return isConsumable
    }

    /**
     * Listener target for purchase updates from the billing client. On OK it marks each purchased
     * product as owned, notifies purchaseListener and finishes the purchase in the background; on
     * any other code it notifies onConsumeFailed, shows a toast and logs the result.
     */
    private fun handlePurchasesUpdated(
        context: Context,
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Ignore updates that arrive within mMinDuration of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < mMinDuration) {
            // Dropped updates are not queued, so a second real update inside the window is lost.
            return
        }
        // The stamp moves only when an update is accepted. For example, with one handled at 5000
        // ms, one at 5600 ms is dropped and one at 6100 ms is handled.
        mLastClickTime = SystemClock.elapsedRealtime()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            if (purchases != null) {
                for (purchase in purchases) {

                    if (purchase != null) {
                        // Pending purchases skip the flags and onPurchaseCompleted, but still
                        // reach the acknowledge step below.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // A purchase can carry several products; each one sets the flag of the
                            // list that holds it, and an id in neither list sets nothing.
                            for (productId in purchase.products) {
                                if (lifeTimeProductKeyList.contains(productId)) {
                                    context.getSharedPreferences(getPicturePrefs(), 0).edit()
                                        .putBoolean("inapp", true)
                                        .apply()

                                } else if (subscriptionKeyList.contains(productId)) {
                                    context.getSharedPreferences(getPicturePrefs(), 0).edit()
                                        .putBoolean("subs", true)
                                        .apply()

                                }
                            }
                            // Called after the flags are written, so the listener sees the new
                            // ownership state.
                            purchaseListener?.onPurchaseCompleted(purchase)

                        }
                        // Runs for every non-null purchase, whatever its state.
                        // acknowledgePurchase skips anything not PURCHASED or already
                        // acknowledged, while consumePurchase has no such check. The scope is not
                        // kept, so nothing cancels this work.
                        CoroutineScope(Dispatchers.IO).launch {
                            if (isConsumable) {
                                consumePurchase(
                                    purchase
                                )
                            } else {
                                acknowledgePurchase(
                                    purchase
                                )
                            }
                        }
                    }

                }
            }
        } else {
            // Every non-OK code reaches onConsumeFailed, including a user cancel.
            purchaseListener?.onConsumeFailed(billingResult)

            // USER_CANCELED, BILLING_UNAVAILABLE and ITEM_ALREADY_OWNED get the cancelled text;
            // every other code, such as ERROR or ITEM_UNAVAILABLE, gets the not-found or
            // billing-error text.
            val message = when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.USER_CANCELED,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                    -> R.string.sub_youve_cancelled_the_google_play_billing_process

                else -> R.string.sub_item_not_found_or_google_play_billing_error
            }
            Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show()

            logBillingResult(billingResult, "onPurchasesUpdated: ")
        }
    }

    /**
     * Acknowledges a purchase on the IO dispatcher and then logs its details. The acknowledgement
     * happens only once, for a PURCHASED purchase that is not yet acknowledged; the details are
     * logged for every purchase passed in.
     */
    suspend fun acknowledgePurchase(purchase: Purchase) {

        // Pending or already acknowledged purchases skip the call and go straight to logging.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            //Acknowledge purchase

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            // The safe call yields null when billingClient is null, which is why the result is
            // checked before logging.
            val result = withContext(Dispatchers.IO) {
                return@withContext billingClient?.acknowledgePurchase(acknowledgePurchaseParams)
            }

            if (result != null) {
                logBillingResult(result, "acknowledgePurchase: ")
            }else {
                Log.e(TAG, "acknowledgePurchase: =>> Not Found Any Purchase Result")
            }
        }
        // Logging runs in every case, acknowledged or not.
        Log.w(TAG, "<<<-----------------   Purchase Details   ----------------->>>")
        Log.w(TAG, "Order Id: ${purchase.orderId}")
        Log.w(TAG, "Original Json: ${purchase.originalJson}")
        Log.w(TAG, "Package Name: ${purchase.packageName}")
        Log.w(TAG, "Purchase Token: ${purchase.purchaseToken}")
        Log.w(TAG, "Signature: ${purchase.signature}")

        for (productId in purchase.products) {
            Log.w(TAG, "Products: $productId")
            // Looks up the price in PRODUCT_LIST; the log shows null when the catalog has no entry
            // for this id yet.
            Log.w(TAG, "Price: ${findProductById(productId)?.formattedPrice}")
        }

        // Maps the state constant to a name; any value outside the three known states logs as
        // "Unknown".
        Log.w(
            TAG,
            "Purchase State: ${
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> "UNSPECIFIED_STATE"
                    Purchase.PurchaseState.PURCHASED -> "PURCHASED"
                    Purchase.PurchaseState.PENDING -> "PENDING"
                    else -> "Unknown"
                }
            }"
        )

        Log.w(TAG, "Quantity: ${purchase.quantity}")
        Log.w(TAG, "Purchase Time: ${purchase.purchaseTime}")
        Log.w(TAG, "Acknowledged: ${purchase.isAcknowledged}")
        Log.w(TAG, "AutoRenewing: ${purchase.isAutoRenewing}")
        Log.w(TAG, "<<<-----------------   End of Purchase Details   ----------------->>>")
    }

    /**
     * Consumes a purchase by its token and logs the billing result. Unlike acknowledgePurchase, it
     * does not check the purchase state first.
     */
    suspend fun consumePurchase(purchase: Purchase) {

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Null when billingClient is null; in that case nothing is logged.
        val result = billingClient?.consumePurchase(consumeParams)
        if (result != null) {
            logBillingResult(result.billingResult, "consumePurchase: ")
        }

    }

    /**
     * Queries details for every lifetime key and adds them to PRODUCT_LIST. With no keys it runs
     * onComplete at once, so the caller's callback fires on every path.
     */
    suspend fun queryLifeTimeProducts(context: Context, onComplete: () -> Unit) {

        if (lifeTimeProductKeyList.isNotEmpty()) {

            val productList = lifeTimeProductKeyList.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }

            // "onetime" only labels the log lines; one-time entries are stored with "lifetime" as
            // their second field.
            queryProductDetails(
                context,
                "onetime",
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                BillingClient.ProductType.INAPP,
                onComplete
            )
        } else {
            onComplete.invoke()
        }
    }

    /**
     * Reads the subscription purchase history and then hands off to querySubscriptions. The
     * callback is passed along, so it fires once on each path: at once for an empty key list or a
     * client that is not ready, otherwise after the product and purchase queries.
     */
    suspend fun initSubscription(context: Context, function: () -> Unit) {

        if (subscriptionKeyList.isEmpty()) {
            function.invoke()
            return
        }

        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // Also covers a null billingClient, since a null safe call is not equal to true.
        if (billingClient?.isReady != true) {
            Log.e(TAG, "initSubscription: =>> The billing client is not ready")
            function.invoke()
            return
        }

        // Reads the mutable property into a local, because Kotlin cannot smart-cast a var property
        // to non-null.
        val client = billingClient ?: return

        val result = client.queryPurchaseHistory(params)

        // Every outcome, including a failed history query, continues into querySubscriptions.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchaseHistoryRecord = result.purchaseHistoryRecordList
            if (purchaseHistoryRecord != null) {
                val listProducts = ArrayList<String>()

                val iterator = purchaseHistoryRecord.iterator()
                while (iterator.hasNext()) {
                    listProducts.addAll(iterator.next().products)
                }

                querySubscriptions(context, function)
            } else {
                querySubscriptions(context, function)
            }
        } else {
            querySubscriptions(context, function)
        }
    }

    /**
     * Queries details for every subscription key with the "sub" label, or runs the callback at
     * once when there are no keys.
     */
    private suspend fun querySubscriptions(context: Context, function: () -> Unit) {

        if (subscriptionKeyList.isNotEmpty()) {
            val productList = subscriptionKeyList.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

            // The "sub" label is stored as the second field of each subscription ProductInfo and
            // prefixes its log lines.
            queryProductDetails(
                context,
                "sub",
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                BillingClient.ProductType.SUBS,
                function
            )
        } else {
            function.invoke()
        }
    }

    /**
     * Looks up the product again and opens the Play purchase sheet for it. The query covers every
     * id in productIds, and the entry matching productId is picked case-insensitively. The result
     * of the purchase arrives later through the listener set in initBillingClient.
     */
    suspend fun launchPurchaseFlow(
        hostActivity: Activity,
        methodName: String,
        activity: Activity,
        productId: String,
        offerToken: String?,
        productIds: ArrayList<String>,
        productType: String
    ) {
        // If the client is missing or not ready, the method shows a toast on the main thread and
        // returns without querying.
        if (billingClient?.isReady != true) {
            CoroutineScope(Dispatchers.Main).launch {
                showNotReady(activity)
            }
            Log.e(TAG, "$methodName: =>> The billing client is not ready")
            return
        }

        val client = billingClient ?: return

        // Queries every id of the list, not only productId, and all of them use the same
        // productType.
        val productList = productIds.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id).setProductType(productType).build()
        }
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        // The query runs on IO; the coroutine then resumes on the caller's dispatcher, which is
        // Main for both launch methods, before launchBillingFlow uses the Activity.
        val result = withContext(Dispatchers.IO) {
            client.queryProductDetails(queryParams)
        }

        // A null list or no case-insensitive match leads to the not-found toast below.
        val productDetails = result.productDetailsList?.firstOrNull { product ->
            product.productId.equals(productId, ignoreCase = true)
        }

        if (productDetails != null) {

            // A subscription needs an offer token; a SUBS call with a null token starts no flow
            // and shows nothing.
            if (offerToken != null || productType != BillingClient.ProductType.SUBS) {

                val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()

                productDetailsParamsBuilder.setProductDetails(productDetails)

                if (offerToken != null) {
                    productDetailsParamsBuilder.setOfferToken(offerToken)
                }

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
                    .build()

                // Uses the activity argument; hostActivity is not read.
                val billingResult = client.launchBillingFlow(activity, billingFlowParams)

                when (billingResult.responseCode) {
                    // OK only means the sheet opened; the purchase outcome comes through
                    // handlePurchasesUpdated.
                    BillingClient.BillingResponseCode.OK -> {
                        Log.e(TAG, "$methodName: =>> Purchase in Progress")
                    }

                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        Log.e(TAG, "$methodName: =>> ITEM_ALREADY_OWNED")
                        Log.i(TAG, "onPurchasedFound:002 $productType =>> null")

                        // Passing null makes updatePurchaseRecords return at once, so nothing is
                        // recorded here.
                        updatePurchaseRecords(activity, productType, null)
                    }

                    else -> {
                        logBillingResult(billingResult, methodName)
                    }
                }
            }
        } else {
            // The toast runs in a new Main-dispatcher coroutine, so it is posted rather than shown
            // inline.
            CoroutineScope(Dispatchers.Main).launch {
                showNotFound(activity, productId)
            }
        }
    }

    /**
     * Shows the generic billing-error text when the client is not ready.
     */
    private fun showNotReady(activity: Activity) {
        Toast.makeText(
            activity,
            activity.getString(R.string.sub_item_not_found_or_google_play_billing_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Logs the missing id and shows the same generic error text as showNotReady.
     */
    private fun showNotFound(
        activity: Activity,
        productId: String,
    ) {
        Log.e(TAG, "No matching product found for given ID:$productId")
        Toast.makeText(
            activity,
            activity.getString(R.string.sub_item_not_found_or_google_play_billing_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Turns an ISO 8601 period such as "P3M" into a display text and a length in days, counting a
     * week as 7 days, a month as 30 and a year as 365. For example, "P3M" gives period "3" and
     * returns ("3 " + month text + "s", 90F); "P1Y" drops the "1" and returns (" " + year text,
     * 365F). Any exception, such as a non-numeric count, returns ("Not Found", 1F).
     */
    fun parseBillingPeriod(context: Context?, isoPeriod: String): Pair<String, Float> {

        var billingPeriod = "Not Found"

        // length of the billing period in days
        var billingDays = 1F

        try {
            // Index of the unit letter, which is the last character.
            val indexL = isoPeriod.length - 1

            // Takes the characters between the leading "P" and the unit letter. An empty input
            // makes this substring throw, and the catch below returns the defaults.
            var period = isoPeriod.substring(1, indexL)

            // A count of 1 becomes empty, so the text has no number and no plural "s", and each
            // unit falls back to its one-unit day count.
            if (period.equals("1", ignoreCase = true)) {
                period = ""
            }

            Log.i(TAG, "getFullBillingPeriod: =>> period -> ::$period::")
            Log.i(TAG, "getFullBillingPeriod: =>> billingDays -> ::$billingDays::")

            var periodText = "Not Found"
            var periodDays = 1F

            // A unit letter outside D, W, M and Y leaves periodText as "Not Found" and periodDays
            // as 1.
            when (isoPeriod.substring(indexL, isoPeriod.length)) {
                "D", "d" -> {
                    periodText = "$period ${context?.getString(R.string.sub_day)}"
                    if (period.isNotEmpty()) {
                        // For days, an empty period keeps the default of 1 day; "P7D" gives 7.
                        periodDays = period.toInt().times(1).toFloat()
                    }
                }

                "W", "w" -> {
                    periodText = "$period ${context?.getString(R.string.sub_week)}"
                    // For example, "P2W" gives 14 days, while "P1W" gives 7.
                    periodDays = if (period.isNotEmpty()) {
                        period.toInt().times(7).toFloat()
                    }else {
                        7F
                    }
                }

                "M", "m" -> {
                    periodText = "$period ${context?.getString(R.string.sub_month)}"
                    periodDays = if (period.isNotEmpty()) {
                        period.toInt().times(30).toFloat()
                    }else {
                        30f
                    }
                }

                "Y", "y" -> {
                    periodText = "$period ${context?.getString(R.string.sub_year)}"
                    periodDays = if (period.isNotEmpty()) {
                        period.toInt().times(365).toFloat()
                    }else {
                        365f
                    }

                }
            }

            // Adds the plural "s" whenever a count other than 1 is present, for example "3 " +
            // month text + "s".
            billingPeriod = if (period.isNotEmpty() && period != "Not Found") {
                periodText + "s"
            } else {
                periodText
            }
            // Assigned only after the parse succeeds, so an exception leaves both results at their
            // defaults.
            billingDays = periodDays
        } catch (e: Exception) {
            Log.i(TAG, "getFullBillingPeriod: =>> Exception -> $e")
        }
        Log.i(TAG, "getFullBillingPeriod: =>> billingPeriod -> $billingPeriod")
        Log.i(TAG, "getFullBillingPeriod: =>> billingDays -> $billingDays")
        return Pair(billingPeriod, billingDays)
    }

    @JvmStatic
    fun startBillingSetup(context: Context, function: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            startConnectionAndQuery(context, function)
        }
    }

    /**
     * Reconnects an existing client that is not ready, then runs the callback at once without
     * waiting for the connection. When initBillingClient has not run yet, billingClient is null
     * and only the callback runs.
     */
    private suspend fun startConnectionAndQuery(context: Context, function: () -> Unit) {
        billingClient?.let {
            if (!it.isReady) {
                it.startConnection(BillingSetupListener(context))
            }
        }
        function.invoke()
    }

    /**
     * Logs a billing result at error level with its code name and debug message; the call site's
     * message comes first.
     */
    fun logBillingResult(billingResult: BillingResult, responseMsg: String) {
        val errorMessages = mapOf(
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT to "SERVICE_TIMEOUT",
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED to "FEATURE_NOT_SUPPORTED",
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED to "SERVICE_DISCONNECTED",
            BillingClient.BillingResponseCode.OK to "RESULT OK",
            BillingClient.BillingResponseCode.USER_CANCELED to "USER_CANCELED",
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE to "SERVICE_UNAVAILABLE",
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE to "BILLING_UNAVAILABLE",
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE to "ITEM_UNAVAILABLE",
            BillingClient.BillingResponseCode.DEVELOPER_ERROR to "DEVELOPER_ERROR",
            BillingClient.BillingResponseCode.ERROR to "ERROR",
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED to "ITEM_ALREADY_OWNED",
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED to "ITEM_NOT_OWNED"
        )

        // Codes missing from the map, such as NETWORK_ERROR, log as "unDefined Error".
        val errorMessage = errorMessages[billingResult.responseCode] ?: "unDefined Error"

        Log.e(TAG,
            "$responseMsg :: \n" +
                "errorCode::$errorMessage,\n" +
                "Message::${billingResult.debugMessage}"
        )
    }

    /**
     * Resets the matching ownership flag to false and reports onPurchaseCancelled. Product types
     * other than INAPP and SUBS change nothing.
     */
    fun clearPurchaseState(context: Context, skuType: String) {
        if (skuType == BillingClient.ProductType.INAPP) {

            context.getSharedPreferences(getPicturePrefs(), 0).edit()
                .putBoolean("inapp", false)
                .apply()

            purchaseListener?.onPurchaseCancelled(skuType)

        } else if (skuType == BillingClient.ProductType.SUBS) {

            context.getSharedPreferences(getPicturePrefs(), 0).edit()
                .putBoolean("subs", false)
                .apply()

            purchaseListener?.onPurchaseCancelled(skuType)
        }
    }

    /**
     * Records owned purchases from a purchase query. For each subscription product it computes a
     * renewal time and stores it on the matching PRODUCT_LIST entries. It then persists the first
     * purchase's first product as the current one and sets the ownership flag for its type.
     */
    fun updatePurchaseRecords(
        context: Context,
        skuType: String,
        purchaseList: List<Purchase>?
    ) {
        if (purchaseList.isNullOrEmpty()) return // ITEM_ALREADY_OWNED passes null: nothing to record

        for (purchase in purchaseList!!) {
            // Renewal times are computed only for non-INAPP types; lifetime products never renew.
            if (skuType != BillingClient.ProductType.INAPP) {
                for (productId in purchase.products) {
                    val purchaseTime = purchase.purchaseTime
                    // The product must already be in PRODUCT_LIST, or the !! throws.
                    // queryProductDetails fills the catalog before it runs queryPurchasesAsync,
                    // which calls this method.
                    val period = findProductById(productId)!!.billingPeriod.trim()

                    Log.i(TAG, "getRenewalTime:period:$period")

                    val cal = Calendar.getInstance()
                    // The calendar starts at the purchase time, so with a "Not Found" period the
                    // renewal time equals the purchase time.
                    cal.timeInMillis = purchaseTime
                    if (!period.equals("Not Found", ignoreCase = true)) {
                        var add = 1
                        var prefix: String
                        // Splits "N unit" text: "3 " + month text gives add = 3 and prefix = the
                        // rest; text without a space keeps add = 1. A non-numeric first part makes
                        // toInt throw.
                        if (period.contains(" ")) {
                            add = period.substring(0, period.indexOf(" ")).trim().toInt()
                            prefix = period.substring(period.indexOf(" ")).trim()
                        } else {
                            prefix = period.trim()
                        }

                        Log.i(TAG, "getRenewalTime:period:$period")
                        Log.i(TAG, "getRenewalTime:prefix:$prefix")
                        Log.i(TAG, "getRenewalTime:num:$add")


                        // The prefix is compared with the same string resources that
                        // parseBillingPeriod wrote, ignoring case; an unmatched prefix leaves the
                        // time unchanged. Calendar clamps month ends, so January 31 plus one month
                        // gives the last day of February.
                        if (prefix.equals(context.getString(R.string.sub_day), true)) {
                            cal.add(Calendar.DAY_OF_MONTH, add)
                        } else if (prefix.equals(context.getString(R.string.sub_week), true)) {
                            cal.add(Calendar.WEEK_OF_MONTH, add)
                        } else if (prefix.equals(context.getString(R.string.sub_month), true)) {
                            cal.add(Calendar.MONTH, add)
                        } else if (prefix.equals(context.getString(R.string.sub_year), true)) {
                            cal.add(Calendar.YEAR, add)
                        }
                    }
                    val renewalTime = cal.timeInMillis

                    // Updates every entry with this id, because each subscription base plan has
                    // its own entry under the same product id.
                    for (i in 0 until PRODUCT_LIST.size) {
                        if (PRODUCT_LIST[i].id.equals(productId, ignoreCase = true)) {
                            PRODUCT_LIST[i].renewalTime = renewalTime
                        }
                    }
                }
            }
        }

        // Only the first purchase's first product is persisted. The writes and the callback repeat
        // once for each catalog entry with that id.
        for (product in PRODUCT_LIST) {
            if (product.id == purchaseList[0].products[0]) {
                // Stores the current product id under "purcahse_key" and a true flag named after
                // the product id, in the "PurchaseHelper" preferences.
                context.getSharedPreferences("PurchaseHelper", 0).edit()
                    .putString("purcahse_key", purchaseList[0].products[0])
                    .apply()

                context.getSharedPreferences("PurchaseHelper", 0).edit()
                    .putBoolean(purchaseList[0].products[0], true)
                    .apply()

                if (skuType == BillingClient.ProductType.INAPP) {

                    context.getSharedPreferences(getPicturePrefs(), 0).edit()
                        .putBoolean("inapp", true)
                        .apply()

                    purchaseListener?.onSkuDetailsReceived(skuType, purchaseList)

                } else if (skuType == BillingClient.ProductType.SUBS) {

                    context.getSharedPreferences(getPicturePrefs(), 0).edit()
                        .putBoolean("subs", true)
                        .apply()

                    purchaseListener?.onSkuDetailsReceived(skuType, purchaseList)
                }
            }
        }
    }

    /**
     * Resets and rebuilds all state from the config JSON: the key lists, the plan arrays, the
     * listener, the catalog and a new billing client. It then starts the connection. getString
     * throws JSONException when "key", "subscription_offer" or "special_offer" is missing.
     */
    @Throws(JSONException::class)
    fun initBillingClient(
        context: Context,
        productConfigJson: JSONObject,
        callbacks: PurchaseCallbacks,
        subscriptionOffer: ArrayList<String>,
        inAppOffer: ArrayList<String>
    ) {
        val keys = productConfigJson.getString("key")

        // The config key is both the visible subscription key and the first entry of
        // subscriptionKeyList.
        currentVisibleSubscriptionKey = keys

        // Empties the key lists so that repeated calls do not pile up ids from earlier configs.
        subscriptionKeyList.removeAll(subscriptionKeyList.toSet())
        subscriptionKeyList.clear()
        lifeTimeProductKeyList.clear()

        subscriptionKeyList.add(keys)


        val subscriptionOfferStr = productConfigJson.getString("subscription_offer")
        val specialOfferStr = productConfigJson.getString("special_offer")

        // The TypeToken captures the array element type, so Gson builds PurchasePlan objects
        // rather than generic maps.
        val purchasePlansType =
            object : TypeToken<Array<PurchasePlan>>() {}.type
        ProductConfig.purchasePlans = emptyArray()
        ProductConfig.purchasePlans = Gson().fromJson(subscriptionOfferStr, purchasePlansType)

        val specialPlansType =
            object : TypeToken<Array<SpecialPlan>>() {}.type
        // Gson yields null for a JSON null string, which leaves specialPlans null.
        ProductConfig.specialPlans = Gson().fromJson(specialOfferStr, specialPlansType)

        // Special plans with type "lifetime" become one-time keys; every other type becomes a
        // subscription key.
        val iapArrayList = ProductConfig.specialPlans?.filter { it.type == "lifetime" }?.map {
            it.key
        }?.let { ArrayList(it) }

        val subArrayList: ArrayList<String>? = ProductConfig.specialPlans?.filter { it.type != "lifetime"}?.map {
            it.key
        }?.let { ArrayList(it) }

        // Only the first lifetime key is shown by visibleInAppProducts.
        currentVisibleInAppKey = iapArrayList?.firstOrNull() ?: ""

        // Requires special_offer to parse to a non-null array; otherwise the !! throws.
        if (iapArrayList!!.isNotEmpty()) {
            lifeTimeProductKeyList.addAll(iapArrayList)
        }

        // Extra one-time ids are appended only if they are not already present; the same applies
        // to the subscription offers below.
        for (subscriptionPlan in inAppOffer) {
            if (!lifeTimeProductKeyList.contains(subscriptionPlan)) {
                lifeTimeProductKeyList.add(subscriptionPlan)
            }
        }

        if (subArrayList!!.isNotEmpty()) {
            subscriptionKeyList.addAll(subArrayList)
        }

        for (subscriptionPlan in subscriptionOffer) {
            if (!subscriptionKeyList.contains(subscriptionPlan)) {
                subscriptionKeyList.add(subscriptionPlan)
            }
        }

        // Replaces the shared listener that every other method reports through.
        purchaseListener = callbacks

        // Clearing the catalog means entries from an earlier config cannot survive into the new
        // one.
        PRODUCT_LIST.clear()

        // Purchase updates from this client go to handlePurchasesUpdated with the context given
        // here.
        val client = BillingClient.newBuilder(context).run {
            enablePendingPurchases()
            setListener { billingResult, purchases ->
                handlePurchasesUpdated(context, billingResult, purchases)
            }
            build()
        }
        billingClient = client

        // The connection is started here; queries made before it completes return early because
        // isReady is false.
        client.startConnection(BillingSetupListener(context))
    }

    /**
     * Returns the first entry whose id matches case-insensitively, or null. For a subscription
     * with several base plans, that is the first base plan added.
     */
    fun findProductById(id: String): ProductInfo? {
        return PRODUCT_LIST.find { it.id.equals(id, ignoreCase = true) }
    }

    /**
     * Subscription entries under the current config key whose purchase plan has is_visible == 1,
     * in ascending pricePerDay order. The list is rebuilt on each read.
     */
    val visibleSubscriptionProducts: List<ProductInfo>
        get() {
            return PRODUCT_LIST
                .toMutableList()
                .filter { it.baseKey == currentVisibleSubscriptionKey }
                .filter { it.purchasePlan != null && it.purchasePlan?.is_visible == 1 }
                .sortedBy { it.pricePerDay }
        }
    /**
     * Lifetime entries for the first lifetime key whose special plan has is_visible == 1, in
     * ascending pricePerDay order.
     */
    val visibleInAppProducts: List<ProductInfo>
        get() {
            return PRODUCT_LIST
                .toMutableList()
                .filter { it.baseKey == currentVisibleInAppKey }
                .filter { it.specialPlan != null && it.specialPlan?.is_visible == 1 }
                .sortedBy { it.pricePerDay }
        }

    @JvmStatic
    fun launchPayWallPurchase(activity: PayWallActivity, productId: String) {
        isConsumable = false
        CoroutineScope(Dispatchers.Main).launch {
            launchPurchaseFlow(
                activity,
                "onSkuDetailsResponse",
                activity,
                productId,
                null,
                lifeTimeProductKeyList,
                BillingClient.ProductType.INAPP
            )
        }
    }

    /**
     * Starts a subscription purchase of the base-plan offer chosen by offerToken; a productId that
     * is not in subscriptionKeyList leads to the not-found toast.
     */
    fun launchSubscriptionPurchase(activity: Activity, productId: String, offerToken: String) {
        isConsumable = false
        CoroutineScope(Dispatchers.Main).launch {
            launchPurchaseFlow(
                activity,
                "onSkuDetailsResponse",
                activity,
                productId,
                offerToken,
                subscriptionKeyList,
                BillingClient.ProductType.SUBS
            )
        }
    }

    /**
     * Fetches product details and adds new entries to PRODUCT_LIST, then queries owned purchases
     * of the same type to record or clear ownership, and only then runs the callback. If the
     * client is not ready, it runs the callback at once and skips both queries.
     */
    private suspend fun queryProductDetails(
        context: Context,
        label: String,
        params: QueryProductDetailsParams,
        skuType: String,
        function: () -> Unit
    ) {

        if (billingClient?.isReady != true) {
            function.invoke()
            return
        }

        val client = billingClient ?: return

        // Suspends until the details arrive.
        val result = client.queryProductDetails(params)

        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetails = result.productDetailsList
            productDetails?.let {
                // Each lifetime product becomes one entry, with renewal time 0 and no purchase
                // plan.
                if (skuType == BillingClient.ProductType.INAPP) {
                    for (productDetail in it) {
                        val productId = productDetail.productId
                        val price =
                            productDetail.oneTimePurchaseOfferDetails?.formattedPrice
                                ?: "Not Found"
                        // Retrieve the price in micros (1,000,000 micros = 1 unit)
                        val priceMicro =
                            productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                        // Retrieve the currency code in the ISO_4217 format
                        val currencyCode =
                            productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode
                                ?: "Not Found"
                        // Converts micros to units: 2990000 micros gives 2.99.
                        val priceDouble = priceMicro.div(1000000F)

                        val specialPlan =
                            ProductConfig.specialPlans?.find { plan -> plan.key == productId }

                        // Skips ids already in the catalog, so running the query again adds no
                        // duplicates.
                        val isAvailable = PRODUCT_LIST.any { product -> product.id == productId }

                        if (!isAvailable) {
                            PRODUCT_LIST.add(
                                ProductInfo(
                                    productId,
                                    "lifetime",
                                    "",
                                    "",
                                    price.replace(".00", ""),
                                    priceDouble,
                                    priceMicro,
                                    currencyCode,
                                    "One Time Purchase",
                                    1F,
                                    "Not Found",
                                    0F,
                                    0L,
                                    productDetail,
                                    null,
                                    specialPlan,
                                    productId
                                )
                            )
                        }

                        Log.w(TAG, "\n")
                        Log.w(
                            TAG,
                            "$label: <<<-----------------   \"${productDetail.productId}\" Product Details   ----------------->>>"
                        )

                        Log.w(TAG, "$label: Product Id:: ${productDetail.productId}")
                        Log.w(TAG, "$label: Name:: ${productDetail.name}")
                        Log.w(TAG, "$label: Title:: ${productDetail.title}")
                        Log.w(TAG, "$label: Description:: ${productDetail.description}")
                        Log.w(TAG, "$label: Product Type:: ${productDetail.productType}")

                        //<<<-----------------   Life-Time Purchase Product Price Details   ----------------->>>
                        productDetail.oneTimePurchaseOfferDetails?.let { offerDetails ->

                            Log.w(TAG, "\n")
                            Log.w(
                                TAG,
                                "$label: <<<-----------------   Life-Time Purchase Product Price Details   ----------------->>>"
                            )
                            Log.w(
                                TAG,
                                "$label: Price Amount Micros:: ${offerDetails.priceAmountMicros}"
                            )
                            Log.w(TAG, "$label: Formatted Price:: ${offerDetails.formattedPrice}")
                            Log.w(
                                TAG,
                                "$label: Price Currency Code:: ${offerDetails.priceCurrencyCode}"
                            )
                            Log.w(TAG, "$label: <<<-----------------   End of Life-Time Purchase Product Price Details   ----------------->>>")
                        }
                        //<<<-----------------   End of Life-Time Purchase Product Price Details   ----------------->>>

                        productDetail.subscriptionOfferDetails?.let { subscriptionOfferDetails ->
                            subscriptionOfferDetails.forEachIndexed { offerDetailsIndex, offerDetails ->
                                offerDetails?.let { offer ->

                                    Log.w(
                                        TAG,
                                        "$label: <<<-----------------   Product Offer Details of Index:: $offerDetailsIndex   ----------------->>>"
                                    )

                                    Log.w(TAG, "$label: Offer Token:: ${offer.offerToken}")
                                    Log.w(TAG, "$label: Offer Tags:: ${offer.offerTags}")

                                    offer.pricingPhases.pricingPhaseList.apply {
                                        forEachIndexed { pricingIndex, phase ->
                                            phase?.let { phase1 ->
                                                Log.w(
                                                    TAG,
                                                    "$label: <<<-----------------   Product Offer Price Details of Index:: $pricingIndex   ----------------->>>"
                                                )
                                                Log.w(TAG, "$label: Billing Period:: ${phase1.billingPeriod}")
                                                Log.w(TAG, "$label: Formatted Price:: ${phase1.formattedPrice}")
                                                Log.w(TAG, "$label: Price Amount Micros:: ${phase1.priceAmountMicros}")
                                                Log.w(TAG, "$label: Price Currency Code:: ${phase1.priceCurrencyCode}")
                                                Log.w(TAG, "$label: Recurrence Mode:: ${phase1.recurrenceMode}")
                                                Log.w(TAG, "$label: Billing Cycle Count:: ${phase1.billingCycleCount}")
                                                Log.w(
                                                    TAG,
                                                    "$label: <<<-----------------   End of Product Offer Price Details of Index:: $pricingIndex   ----------------->>>"
                                                )
                                            }
                                        }
                                    }
                                    Log.w(
                                        TAG,
                                        "$label: <<<-----------------   End of Product Offer Details of Index:: $offerDetailsIndex   ----------------->>>"
                                    )
                                }

                            }
                        }
                        Log.w(
                            TAG,
                            "$label: <<<-----------------   End of \"${productDetail.productId}\" Product Details   ----------------->>>"
                        )
                    }

                } else if (skuType == BillingClient.ProductType.SUBS) {
                    // Each subscription offer, which is one base plan of the product, becomes its
                    // own entry.
                    for (productDetail in productDetails) {
                        val productId = productDetail.productId
                        var billingDays = 0F
                        var freeTrialDays = 0F

                        // Subscription details are expected to carry offer details; a null list
                        // makes the !! throw.
                        for (subscriptionOffer in productDetail.subscriptionOfferDetails!!) {
                            val offerToken = subscriptionOffer.offerToken
                            val basePlanId = subscriptionOffer.basePlanId

                            // A base plan already stored for this product is skipped, so the query
                            // can repeat safely.
                            val isAvailable = PRODUCT_LIST.any { product ->
                                product.basePlanId == basePlanId && product.baseKey == productId
                            }

                            if (isAvailable) {
                                continue
                            }

                            val formattedPrice: String
                            val priceMicro: Long
                            val currencyCode: String
                            val billingPeriod: String
                            val freeTrialPeriod: String

                            // With a single pricing phase, the first phase whose price is not zero
                            // gives the price and period; an all-free phase leaves "Not Found" and
                            // 0 micros.
                            if (subscriptionOffer.pricingPhases?.pricingPhaseList?.size == 1) {
                                // Single phase: take the first phase that is not free
                                val paidPhases = subscriptionOffer.pricingPhases.pricingPhaseList.filter { phase ->
                                    !phase.priceAmountMicros.toString().equals("0", ignoreCase = true)
                                }
                                formattedPrice = if (paidPhases.isNotEmpty()) {
                                    paidPhases[0]?.formattedPrice ?: "Not Found"
                                } else {
                                    "Not Found"
                                }
                                priceMicro = if (paidPhases.isNotEmpty()) {
                                    paidPhases[0]?.priceAmountMicros ?: 0L
                                } else {
                                    0L
                                }
                                currencyCode = if (paidPhases.isNotEmpty()) {
                                    paidPhases[0]?.priceCurrencyCode ?: "Not Found"
                                } else {
                                    "Not Found"
                                }
                                if (paidPhases.isNotEmpty()) {
                                    billingPeriod = paidPhases[0]?.billingPeriod?.let { period ->
                                        parseBillingPeriod(context, period).first
                                    } ?: "Not Found"
                                    billingDays = paidPhases[0]?.billingPeriod?.let { period ->
                                        parseBillingPeriod(context, period).second
                                    } ?: 1F
                                } else {
                                    billingPeriod = "Not Found"
                                }
                                freeTrialPeriod = "Not Found"
                            } else {
                                // Several phases: index 0 is the trial, index 1 the paid phase
                                val phases = subscriptionOffer.pricingPhases?.pricingPhaseList
                                // This branch runs when the phase list is null or does not hold
                                // exactly one phase. The emptiness check rules out null and zero,
                                // so index 1 exists: phase 0 is read as the trial and phase 1 as
                                // the paid price.
                                formattedPrice = if (!phases.isNullOrEmpty()) {
                                    phases[1]?.formattedPrice ?: "Not Found"
                                } else {
                                    "Not Found"
                                }
                                priceMicro = if (!phases.isNullOrEmpty()) {
                                    phases[1]?.priceAmountMicros ?: 0L
                                } else {
                                    0L
                                }
                                currencyCode = if (!phases.isNullOrEmpty()) {
                                    phases[1]?.priceCurrencyCode ?: "Not Found"
                                } else {
                                    "Not Found"
                                }
                                if (!phases.isNullOrEmpty()) {
                                    billingPeriod = phases[1]?.billingPeriod?.let { period ->
                                        parseBillingPeriod(context, period).first
                                    } ?: "Not Found"
                                    billingDays = phases[1]?.billingPeriod?.let { period ->
                                        parseBillingPeriod(context, period).second
                                    } ?: 1F
                                } else {
                                    billingPeriod = "Not Found"
                                }
                                if (!phases.isNullOrEmpty()) {
                                    // The trial length comes from phase 0: "P1W" gives a 7-day
                                    // trial.
                                    freeTrialPeriod = phases[0]?.billingPeriod?.let { period ->
                                        parseBillingPeriod(context, period).first
                                    } ?: "Not Found"
                                    freeTrialDays = phases[0]?.billingPeriod?.let { period ->
                                        parseBillingPeriod(context, period).second
                                    } ?: 0F
                                } else {
                                    freeTrialPeriod = "Not Found"
                                }
                            }

                            // Price per day, used for sorting: 4990000 micros over 30 days is
                            // about 0.166 per day.
                            val price = priceMicro / 1000000F / billingDays

                            // Requires purchasePlans to be set by initBillingClient; base plans
                            // with no matching base_plan in the config are not added.
                            val plan = ProductConfig.purchasePlans!!.firstOrNull { purchasePlan ->
                                purchasePlan.base_plan == basePlanId
                            }

                            if (plan != null) {
                                PRODUCT_LIST.add(
                                    ProductInfo(
                                        productId,
                                        label,
                                        basePlanId,
                                        offerToken,
                                        formattedPrice.replace(".00", ""),
                                        price,
                                        priceMicro,
                                        currencyCode,
                                        billingPeriod,
                                        billingDays,
                                        freeTrialPeriod,
                                        freeTrialDays,
                                        0L,
                                        productDetail,
                                        plan,
                                        null,
                                        productId
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // A failed query adds nothing, but purchases are still queried below.
            logBillingResult(result.billingResult, "$label: ")
        }

        // Reconciles ownership for this type whether or not the details query succeeded.
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(skuType).build()
        ) { billingResult, purchases ->
            Log.i(TAG, "$label: queryPurchasesAsync =>> ${purchases.size}")
            // OK with purchases records them; OK with none clears the flag. A failed query leaves
            // the stored flags as they were.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    updatePurchaseRecords(context, skuType, purchases)
                } else {
                    clearPurchaseState(context, skuType)
                }
            }
            // Invoked for every result, so the caller's callback always fires after the purchase
            // check.
            function.invoke()
        }
    }
}
