/*
 * Shows the paywall. onCreate sets texts and colours from PaywallConfigKt, builds the
 * auto-advancing slider, then fills two plan lists from ProductPurchaseHelper and preselects one
 * plan. A single main-looper Handler carries the slider's timed steps: onResume starts the chain,
 * onPause removes it, and onDestroy clears everything posted through the handler. The continue
 * button reaches onPlanSelected, which starts the Play purchase. The companion's static accessors
 * let helper classes read and write this activity's private state. Both exits shown here, a back
 * press (the close icon included) and handlePurchase, end in leave.
 */
package com.selrabex.common.utilities.subscription.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.paywall.AdIdProvider
import app.paywall.PurchasePlanAdapter
import app.paywall.SliderPagerAdapter
import app.billing.ProductPurchaseHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.selrabex.common.utilities.subscription.customview.PageIndicatorView
import com.selrabex.common.utilities.subscription.purchase.ProductInfo
import com.selrabex.common.utilities.subscription.slider.SliderData
import databinding.ActivityPayWallBinding
import org.json.JSONObject
import paywall.ui.AutoScrollListener
import paywall.ui.PayWallTask
import paywall.ui.SliderPageListener
import paywall.PaywallConfigKt
import paywall.ui.PurchaseCallbacks
import sms.app.messages.app.message.box.message.me.R

/**
 * The paywall screen. Its texts and colours come from [PaywallConfigKt] (set by
 * `app.paywall.PaywallDialogBuilder`), its plans from the billing helper's visible products
 * (subscriptions in [PurchasePlanAdapter], one-time offers in [AdIdProvider]); a plan is bought
 * through Play Billing only, and the purchase flags are what make the user paid. Above the plans,
 * the slider pages of `paywall_slider_data` scroll on by themselves every [AUTO_SCROLL_MS].
 */
class PayWallActivity : AppCompatActivity() {

    /**
     * The plan the continue button buys. It is null until showPlans preselects one and stays null
     * when there are no plans, so a tap on the button then does nothing.
     */
    private var selectedProduct: ProductInfo? = null
    /**
     * Set by select as baseKey_baseplanid. onPlanSelected leaves it untouched, so it changes again
     * only through select or setProductKey.
     */
    private var productKey: String = ""
    /**
     * Subscriptions followed by one-time offers, rebuilt by showPlans. getProductList hands out
     * this same list, not a copy.
     */
    private val productList = ArrayList<ProductInfo>()
    /**
     * True only when handlePurchase sees the PURCHASED state. While false, onBackPressed logs a
     * closed event.
     */
    private var purchased = false
    private var pendingProduct: ProductInfo? = null
    private var lastSelected: ProductInfo? = null

    /**
     * Filled in by showSlider. While it is null, scrollSlider returns without reposting, which
     * ends the auto-scroll chain.
     */
    private var binding: ActivityPayWallBinding? = null
    private var sliderAdapter: SliderPagerAdapter? = null
    private var planAdapter: AdIdProvider? = null
    /**
     * Bound to the main looper, so every timed slider step runs on the UI thread and may touch the
     * pager.
     */
    private var handler: Handler? = null
    /**
     * One instance is reused for every step, so a single removeCallbacks in onPause drops every
     * pending post of it.
     */
    private var autoScrollRunnable: Runnable? = null

    /**
     * Assigned in onCreate before showPlans, which reads all three. Any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var plansView: RecyclerView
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
        // The close icon goes through onBackPressed, so it logs the closed event and leaves the
        // same way as the back key.
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { onBackPressed() }

        // Must exist before showSlider registers its idle callback, which posts through this
        // handler.
        handler = Handler(Looper.getMainLooper())
        showSlider()
        plansView = findViewById<RecyclerView>(R.id.rv_plans)!!
        noPlansView = findViewById<TextView>(R.id.tv_no_plans)!!
        continueButton = findViewById<TextView>(R.id.btn_continue)!!
        continueButton.setBackgroundColor(PaywallConfigKt.getButtonColor())
        // With no plans, selectedProduct stays null and the tap is ignored, even apart from the
        // button being disabled.
        continueButton.setOnClickListener { selectedProduct?.let { onPlanSelected(it) } }

        // Logged before the plans load, so it fires even when both plan lists turn out empty.
        PaywallConfigKt.trackPaywallEvent(eventSource, "opened", PaywallConfigKt.getLaunchFrom(), null)
        showPlans()
    }

    /** The slider: one page per entry of the slider data, endless, with the indicator under it. */
    private fun showSlider() {
        val root = findViewById<LinearLayout>(R.id.paywall_root)!!
        val pager = findViewById<ViewPager2>(R.id.viewpager)!!
        val indicator = findViewById<PageIndicatorView>(R.id.indicator)!!
        binding = ActivityPayWallBinding(root, pager, indicator)
        val sliders = ArrayList<SliderData>()
        val json: String? = PaywallConfigKt.getJsonSliderData()
        // A null or empty config string parses as an empty object, so optJSONArray returns null
        // and the slider gets zero pages. A malformed non-empty string still throws JSONException.
        val pages = JSONObject(if (json.isNullOrEmpty()) "{}" else json).optJSONArray("slider")
        // Each page is known only by its index: a slider array of three entries gives
        // SliderData(0), (1) and (2), whatever the entries hold.
        for (i in 0 until (pages?.length() ?: 0)) sliders.add(SliderData(i))
        indicator.setDotCount(sliders.size)
        // The adapter gets its own copy of the list, while SliderPageListener receives the
        // original. The cast throws ClassCastException if the lifecycle is not a
        // LifecycleRegistry.
        val adapter = SliderPagerAdapter(
            ArrayList(sliders), "image", supportFragmentManager, lifecycle as LifecycleRegistry, AutoScrollListener(this, 0)
        )
        sliderAdapter = adapter
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(SliderPageListener(sliders, this))
        // The page in view is told once the pager comes to rest on it (the first one once laid out).
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Each idle state posts a new task, a separate instance from autoScrollRunnable.
                // onPause therefore leaves these queued, and only onDestroy clears them.
                if (state == ViewPager2.SCROLL_STATE_IDLE) handler?.post(PayWallTask(this@PayWallActivity, 2))
            }
        })
        // Posted to the pager's own queue, so it runs after the first layout. Because it does not
        // go through handler, onDestroy's clear does not reach it.
        pager.post(PayWallTask(this, 2))
        // Created during onCreate, so onResume and onPause can dereference it with !!.
        autoScrollRunnable = PayWallTask(this, 1)
    }

    override fun onResume() {
        super.onResume()
        // The first step comes AUTO_SCROLL_MS (3000 ms) after each resume. scrollSlider reposts
        // the runnable from there.
        handler?.postDelayed(autoScrollRunnable!!, AUTO_SCROLL_MS)
    }

    override fun onPause() {
        // Stops the slider while the screen is hidden. Idle-state tasks posted as other instances
        // stay queued.
        handler?.removeCallbacks(autoScrollRunnable!!)
        super.onPause()
    }

    /** Lists the subscription plans, then the one-time offers; without any, says so and offers no purchase. */
    private fun showPlans() {
        productList.clear()
        // Subscriptions are added first, so when no product is flagged, the fallback
        // productList[0] is a subscription whenever one exists.
        productList.addAll(ProductPurchaseHelper.visibleSubscriptionProducts)
        productList.addAll(ProductPurchaseHelper.visibleInAppProducts)
        // One callbacks object is shared by both lists.
        val callbacks = PurchaseCallbacks(this)
        plansView.layoutManager = LinearLayoutManager(this)
        // Each adapter gets its own ArrayList copy of the matching helper list.
        plansView.adapter = PurchasePlanAdapter(this, ArrayList(ProductPurchaseHelper.visibleSubscriptionProducts), callbacks)
        planAdapter = AdIdProvider(callbacks, ArrayList(ProductPurchaseHelper.visibleInAppProducts))
        findViewById<RecyclerView>(R.id.rv_offers)!!.apply {
            layoutManager = LinearLayoutManager(this@PayWallActivity)
            adapter = planAdapter
        }
        // An empty list means no subscription and no offer: the no-plans text shows and the
        // continue button is disabled.
        noPlansView.visibility = if (productList.isEmpty()) View.VISIBLE else View.GONE
        continueButton.isEnabled = productList.isNotEmpty()
        if (productList.isNotEmpty()) {
            // Example: monthly (is_selected 0), yearly (is_selected 1) and a lifetime offer
            // preselect yearly. With no flag set, monthly wins as the first entry. A product whose
            // purchasePlan is null never matches the flag.
            select(productList.firstOrNull { it.purchasePlan?.is_selected == 1 } ?: productList[0])
        }
    }

    private fun select(product: ProductInfo) {
        selectedProduct = product
        // Example: baseKey premium and basePlanId Yearly-P1 give premium_yearly-p1. Kotlin's
        // lowercase() uses the root locale, so the key does not vary with the device language.
        productKey = "${product.baseKey}_${product.basePlanId.lowercase()}"
    }

    /** The slider's next page (auto-scroll), then the next step [AUTO_SCROLL_MS] later. */
    private fun scrollSlider() {
        val pager = binding?.viewpager ?: return
        // Moves one page forward with animation, e.g. from page 4 to 5. With zero or one page
        // nothing moves, but the next step is still scheduled.
        if ((pager.adapter?.itemCount ?: 0) > 1) pager.setCurrentItem(pager.currentItem + 1, true)
        handler?.postDelayed(autoScrollRunnable!!, AUTO_SCROLL_MS)
    }

    override fun onDestroy() {
        // Drops every callback and message posted through handler, including the idle-state tasks
        // that onPause leaves behind.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Starts the Play purchase of [plan]: a subscription with its offer, a one-time product otherwise. */
    fun onPlanSelected(plan: ProductInfo) {
        // Only selectedProduct changes here; productKey keeps its earlier value.
        selectedProduct = plan
        // Only a product with no purchase plan and a special plan of type lifetime takes the
        // one-time path. A lifetime special plan that also has a purchase plan goes to the
        // subscription launch with its offer token.
        if (plan.purchasePlan == null && plan.specialPlan?.type == "lifetime") {
            ProductPurchaseHelper.launchPayWallPurchase(this, plan.id)
        } else {
            ProductPurchaseHelper.launchSubscriptionPurchase(this, plan.id, plan.offer_token)
        }
    }

    override fun onBackPressed() {
        // After a successful purchase, no closed event is logged.
        if (!purchased) {
            PaywallConfigKt.trackPaywallEvent(eventSource, "closed", PaywallConfigKt.getLaunchFrom(), null)
        }
        // super.onBackPressed is not called; leave finishes the activity itself.
        leave()
    }

    /** Runs the app's close callback, goes on to the home screen when asked to, and closes. */
    private fun leave() {
        // The config's destroy callback, when one is set, runs before the home screen starts and
        // before finish.
        PaywallConfigKt.getDestroyCallBack()?.invoke(this)
        if (intent.getBooleanExtra(EXTRA_OPEN_HOME, false)) {
            // Starts the home activity by class name within this app's package, and only when the
            // launching intent set EXTRA_OPEN_HOME to true.
            startActivity(Intent().setClassName(this, HOME_ACTIVITY))
        }
        finish()
    }

    companion object {
        const val EXTRA_OPEN_HOME = "open_home_activity"
        private const val HOME_ACTIVITY =
            "sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity"
        private const val eventSource = "paywall"
        const val STATE = 0
        /** Time each slider page stays before the slider moves on. */
        const val AUTO_SCROLL_MS = 3000L

        /**
         * These static accessors expose private state to Java and Kotlin code outside the class.
         * Each takes the activity as its first argument.
         */
        @JvmStatic
        fun getBinding(activity: PayWallActivity): ActivityPayWallBinding? = activity.binding

        @JvmStatic
        fun getSliderAdapter(activity: PayWallActivity): SliderPagerAdapter? = activity.sliderAdapter

        @JvmStatic
        fun getHandler(activity: PayWallActivity): Handler? = activity.handler

        @JvmStatic
        fun getAutoScrollRunnable(activity: PayWallActivity): Runnable? = activity.autoScrollRunnable

        /**
         * Runs one slider step, which also schedules the next one.
         */
        @JvmStatic
        fun runScheduledTask(activity: PayWallActivity) = activity.scrollSlider()

        /** The special-offer list. */
        @JvmStatic
        fun getPlanAdapter(activity: PayWallActivity): AdIdProvider? = activity.planAdapter

        @JvmStatic
        fun setSelectedProduct(activity: PayWallActivity, product: ProductInfo?) {
            activity.selectedProduct = product
        }

        /** The plan whose purchase was started last. */
        @JvmStatic
        fun setPendingProduct(activity: PayWallActivity, product: ProductInfo?) {
            activity.pendingProduct = product
        }

        @JvmStatic
        fun setLastSelected(activity: PayWallActivity, product: ProductInfo?) {
            activity.lastSelected = product
        }

        @JvmStatic
        fun setProductKey(activity: PayWallActivity, key: String) {
            activity.productKey = key
        }

        /**
         * Returns the same string as getEventSource, paywall, whatever activity is passed.
         */
        @JvmStatic
        fun getEventName(activity: PayWallActivity): String = eventSource

        @JvmStatic
        fun getLaunchSource(activity: PayWallActivity): String = PaywallConfigKt.getLaunchFrom()

        @JvmStatic
        fun getScreenName(activity: PayWallActivity): String = activity.javaClass.simpleName

        @JvmStatic
        fun getSelectedProduct(activity: PayWallActivity): ProductInfo? = activity.selectedProduct

        /** A completed purchase of the selected plan: the flags are already stored by billing, so the screen closes. */
        @JvmStatic
        fun handlePurchase(activity: PayWallActivity, purchase: Purchase) {
            // A pending purchase leaves purchased false, yet the screen still closes through
            // leave. That path bypasses onBackPressed, so no closed event is logged in either
            // case.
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

        /**
         * Example: with productKey empty and a selected plan id of pro_monthly, this gives
         * pro_monthly. With neither set, it gives an empty string.
         */
        @JvmStatic
        fun getPlanLabel(activity: PayWallActivity): String = activity.productKey.ifEmpty {
            activity.selectedProduct?.id ?: ""
        }

        @JvmStatic
        fun showMessage(activity: PayWallActivity, message: String) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Returns the activity's own list, so a caller's changes alter what this screen holds.
         */
        @JvmStatic
        fun getProductList(activity: PayWallActivity): ArrayList<ProductInfo> = activity.productList
    }
}
