package com.selrabex.common.utilities.subscription.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.billing.ProductPurchaseHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.selrabex.common.utilities.subscription.purchase.ProductInfo
import paywall.PaywallConfigKt
import paywall.ui.PurchaseCallbacks
import sms.app.messages.app.message.box.message.me.R

/**
 * The paywall screen. Its texts and colours come from [PaywallConfigKt] (set by
 * `app.paywall.PaywallDialogBuilder`), its plans from the billing helper's visible products; a
 * plan is bought through Play Billing only, and the purchase flags are what make the user paid.
 */
class PayWallActivity : AppCompatActivity() {

    private var selectedProduct: ProductInfo? = null
    private var productKey: String = ""
    private val productList = ArrayList<ProductInfo>()
    private var purchased = false

    private lateinit var plansView: LinearLayout
    private lateinit var noPlansView: TextView
    private lateinit var continueButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_wall)
        PaywallConfigKt.setPurchaseListenerForInternalPaywall(PurchaseCallbacks(this))

        findViewById<View>(R.id.paywall_root)!!.setBackgroundColor(PaywallConfigKt.getBackgroundColor())
        window.statusBarColor = PaywallConfigKt.getStatusBarColor()
        findViewById<TextView>(R.id.tv_main_title)!!.apply {
            text = PaywallConfigKt.sanitizeText(PaywallConfigKt.getMainTitle())
            setTextColor(PaywallConfigKt.getTitleColor())
        }
        findViewById<TextView>(R.id.tv_sub_title)!!.apply {
            text = PaywallConfigKt.sanitizeText(PaywallConfigKt.getSubTitle())
            setTextColor(PaywallConfigKt.getSubTitleColor(this@PayWallActivity))
        }
        findViewById<TextView>(R.id.tv_subscription_note)!!.text =
            PaywallConfigKt.sanitizeText(PaywallConfigKt.getSubscriptionNote())
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { onBackPressed() }

        plansView = findViewById<LinearLayout>(R.id.ll_plans)!!
        noPlansView = findViewById<TextView>(R.id.tv_no_plans)!!
        continueButton = findViewById<TextView>(R.id.btn_continue)!!
        continueButton.setBackgroundColor(PaywallConfigKt.getButtonColor())
        continueButton.setOnClickListener { selectedProduct?.let { onPlanSelected(it) } }

        PaywallConfigKt.trackPaywallEvent(eventSource, "opened", PaywallConfigKt.getLaunchFrom(), null)
        showPlans()
    }

    /** Lists the subscription plans, then the one-time offers; without any, says so and offers no purchase. */
    private fun showPlans() {
        productList.clear()
        productList.addAll(ProductPurchaseHelper.visibleSubscriptionProducts)
        productList.addAll(ProductPurchaseHelper.visibleInAppProducts)
        plansView.removeAllViews()
        for (product in productList) {
            val row = TextView(this)
            row.text = "${product.billingPeriod.trim()}  ${PaywallConfigKt.sanitizeText(product.formattedPrice)}"
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener { select(product) }
            plansView.addView(row)
        }
        noPlansView.visibility = if (productList.isEmpty()) View.VISIBLE else View.GONE
        continueButton.isEnabled = productList.isNotEmpty()
        if (productList.isNotEmpty()) {
            select(productList.firstOrNull { it.purchasePlan?.is_selected == 1 } ?: productList[0])
        }
    }

    private fun select(product: ProductInfo) {
        selectedProduct = product
        productKey = "${product.baseKey}_${product.basePlanId.lowercase()}"
        for (i in 0 until plansView.childCount) {
            (plansView.getChildAt(i) as TextView).setTypeface(
                null, if (productList[i] === product) Typeface.BOLD else Typeface.NORMAL
            )
        }
    }

    /** Starts the Play purchase of [plan]: a subscription with its offer, a one-time product otherwise. */
    fun onPlanSelected(plan: ProductInfo) {
        selectedProduct = plan
        if (plan.purchasePlan == null && plan.specialPlan?.type == "lifetime") {
            ProductPurchaseHelper.launchPayWallPurchase(this, plan.id)
        } else {
            ProductPurchaseHelper.launchSubscriptionPurchase(this, plan.id, plan.offer_token)
        }
    }

    override fun onBackPressed() {
        if (!purchased) {
            PaywallConfigKt.trackPaywallEvent(eventSource, "closed", PaywallConfigKt.getLaunchFrom(), null)
        }
        leave()
    }

    /** Runs the app's close callback, goes on to the home screen when asked to, and closes. */
    private fun leave() {
        PaywallConfigKt.getDestroyCallBack()?.invoke(this)
        if (intent.getBooleanExtra(EXTRA_OPEN_HOME, false)) {
            startActivity(Intent().setClassName(this, HOME_ACTIVITY))
        }
        finish()
    }

    companion object {
        const val EXTRA_OPEN_HOME = "open_home_activity"
        private const val HOME_ACTIVITY =
            "sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity"
        private const val eventSource = "paywall"

        @JvmStatic
        fun getSelectedProduct(activity: PayWallActivity): ProductInfo? = activity.selectedProduct

        /** A completed purchase of the selected plan: the flags are already stored by billing, so the screen closes. */
        @JvmStatic
        fun handlePurchase(activity: PayWallActivity, purchase: Purchase) {
            activity.purchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            activity.leave()
        }

        @JvmStatic
        fun getEventSource(activity: PayWallActivity): String = eventSource

        @JvmStatic
        fun getSuccessEventName(activity: PayWallActivity): String = "purchase_success"

        @JvmStatic
        fun getCancelEventName(activity: PayWallActivity): String = "purchase_cancel"

        @JvmStatic
        fun getErrorEventName(activity: PayWallActivity): String = "purchase_fail"

        @JvmStatic
        fun getPlanLabel(activity: PayWallActivity): String = activity.productKey.ifEmpty {
            activity.selectedProduct?.id ?: ""
        }

        @JvmStatic
        fun showMessage(activity: PayWallActivity, message: String) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun getProductList(activity: PayWallActivity): ArrayList<ProductInfo> = activity.productList
    }
}
