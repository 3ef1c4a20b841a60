/*
 * Handles a click on one list row, with the kind field choosing the action. Kind 0 selects a plan
 * in a PurchasePlanAdapter: it records the plan on the activity, builds a product key and logs an
 * event, then moves the selected flag from the last clicked row to this one. Kind 1 records the
 * plan and starts its purchase at once. Any other kind passes the message to the list's item
 * callback. Kotlin callers go through invoke, which hands the view to onClick.
 */
package app.paywall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrabex.common.utilities.subscription.activity.PayWallActivity;
import com.selrabex.common.utilities.subscription.purchase.ProductInfo;
import com.selrabex.common.utilities.subscription.purchase.PurchasePlan;

import messagelist.MessageListAdapter;

import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import paywall.ui.PurchaseCallbacks;

import util.LambdaBase;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import app.billing.ProductPurchaseHelper;

import paywall.PaywallConfigKt;

public final class PlanClickListener extends LambdaBase implements Function1 {
    // 0: plan row of PurchasePlanAdapter, 1: plan row of AdIdProvider, other: message row
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    public PlanClickListener(RecyclerView.Adapter adapter, Object item, int position, int kind) {
        super(1);
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Fixes kind to 1 for AdIdProvider rows, so the item must be a ProductInfo.
     */
    public PlanClickListener(AdIdProvider adapter, int position, ProductInfo plan) {
        super(1);
        this.kind = 1;
        this.adapter = adapter;
        this.position = position;
        this.item = plan;
    }

    public final void onClick(View view) {
        // Position is the one given when the listener was made, so it is the row's place at bind
        // time, not where the row is now.
        int position = this.position;
        Object obj2 = this.item;
        RecyclerView.Adapter obj = this.adapter;
        switch(this.kind) {
            case 0: {
                PurchasePlanAdapter planAdapter = (PurchasePlanAdapter)obj;
                // The adapter stores a ProductListener; it is cast back to PurchaseCallbacks to
                // reach the activity.
                PurchaseCallbacks purchaseCallbacks = (PurchaseCallbacks)PurchasePlanAdapter.getOnClick(planAdapter);
                ProductInfo plan = (ProductInfo)obj2;
                PayWallActivity activity = purchaseCallbacks.activity;
                PayWallActivity.setSelectedProduct(activity, plan);
                PayWallActivity.setPendingProduct(activity, plan);
                String baseKey = plan.getBaseKey();
                // A null base plan id throws NullPointerException here. A null base key becomes
                // the text "null" in the concatenation. For example, base key "premium" and base
                // plan id "Monthly" give the key "premium_monthly".
                String basePlanId = plan.getBasePlanId().toLowerCase(Locale.ROOT);
                PayWallActivity.setProductKey(activity, baseKey + "_" + basePlanId);
                PaywallConfigKt.trackPaywallEvent(PayWallActivity.getEventName(activity), PayWallActivity.getLaunchSource(activity), PayWallActivity.getScreenName(activity), null);
                RecyclerView.Adapter activityAdapter = PayWallActivity.getPlanAdapter(activity);
                if(activityAdapter != null) {
                    activityAdapter.notifyDataSetChanged();
                }

                activity.onPlanSelected(plan);
                ProductInfo selectedProduct = PayWallActivity.getSelectedProduct(activity);
                // requireNonNull throws if onPlanSelected has left no selected product.
                Objects.requireNonNull(selectedProduct);
                PayWallActivity.setLastSelected(activity, selectedProduct);
                // The last clicked position must still be a valid index into the adapter's current
                // list, or get throws IndexOutOfBoundsException. Its flag is cleared before the
                // clicked row is checked.
                PurchasePlan previousPlan = ((ProductInfo)planAdapter.getListData().get(PurchasePlanAdapter.getLastClickedPosition(planAdapter))).getPurchasePlan();
                if(previousPlan != null) {
                    previousPlan.set_selected(0);
                }
                PurchasePlan clickedPlan = plan.getPurchasePlan();
                // If the clicked plan is the PurchasePlan at the last clicked position, it was
                // already cleared above, so the else branch sets it again and the row stays
                // selected. This branch clears the flag only when the clicked plan is still
                // flagged after that.
                if(clickedPlan != null && clickedPlan.is_selected() == 1) {
                    PurchasePlan positionPlan = ((ProductInfo)planAdapter.getListData().get(position)).getPurchasePlan();
                    if(positionPlan != null) {
                        positionPlan.set_selected(0);
                    }
                }
                else {
                    PurchasePlanAdapter.setLastClickedPosition(planAdapter, position);
                    PurchasePlan positionPlan = ((ProductInfo)planAdapter.getListData().get(position)).getPurchasePlan();
                    if(positionPlan != null) {
                        positionPlan.set_selected(1);
                    }
                }

                // Redraws this adapter so onBindViewHolder repaints rows from the new flags. The
                // activity's own adapter was notified earlier, before the flags changed.
                planAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                AdIdProvider provider = (AdIdProvider)obj;
                PurchaseCallbacks purchaseCallbacks2 = (PurchaseCallbacks)provider.getCallback();
                ProductInfo plan2 = (ProductInfo)obj2;
                PayWallActivity activity2 = purchaseCallbacks2.activity;
                PayWallActivity.setSelectedProduct(activity2, plan2);
                String baseKey = plan2.getBaseKey();
                String s;
                if(baseKey != null) {
                    // Uses Locale.ROOT like kind 0, but no base plan id. A null base key
                    // gives an empty product key.
                    s = baseKey.toLowerCase(Locale.ROOT);
                }
                else {
                    s = "";
                }

                PayWallActivity.setProductKey(activity2, s);
                PaywallConfigKt.trackPaywallEvent(PayWallActivity.getEventName(activity2), PayWallActivity.getLaunchSource(activity2), PayWallActivity.getScreenName(activity2), null);
                // Starts the purchase flow right away by plan id. Unlike kind 0, nothing here
                // touches the selected flags.
                ProductPurchaseHelper.launchPayWallPurchase(activity2, plan2.getId());
                provider.notifyDataSetChanged();
                return;
            }
            default: {
                // The adapter must be a MessageListAdapter and the item a Message, or the casts
                // throw. The callback gets the content id, the bound position and the message.
                Function3 onItemClick = MessageListAdapter.getOnItemClick((MessageListAdapter)obj);
                Message message = (Message)obj2;
                onItemClick.invoke(message.getContentId(), position, message);
                return;
            }
        }
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object object0) {
        switch(this.kind) {
            case 0:
                this.onClick(((View)object0));
                return Unit.INSTANCE;
            case 1:
                this.onClick(((View)object0));
                return Unit.INSTANCE;
            default:
                this.onClick(((View)object0));
                return Unit.INSTANCE;
        }
    }
}
