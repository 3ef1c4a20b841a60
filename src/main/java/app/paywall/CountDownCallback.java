/*
 * Removes a plan from the paywall once its countdown ends. Each tick only logs the remaining
 * value. On finish, it deletes its plan from the activity's product list, gives that same list
 * back to the activity's plan adapter and redraws it.
 */
package app.paywall;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.selrabex.common.utilities.subscription.activity.PayWallActivity;
import com.selrabex.common.utilities.subscription.purchase.ProductInfo;

import paywall.ui.PurchaseCallbacks;

import qf.CountDownListener;

public final class CountDownCallback implements CountDownListener {
    public final AdIdProvider adapter;
    public final ProductInfo plan;

    public CountDownCallback(AdIdProvider purchasePlanAdapter, int i, ProductInfo productInfo) {
        super();
        this.adapter = purchasePlanAdapter;
        this.plan = productInfo;
    }

    @Override
    public final void onFinish() {
        // The adapter's callback is cast to PurchaseCallbacks to reach the activity, so any other
        // callback type throws ClassCastException here.
        PurchaseCallbacks purchaseCallbacks = (PurchaseCallbacks)this.adapter.getCallback();
        ProductInfo productInfo0 = this.plan;
        PayWallActivity activity = purchaseCallbacks.activity;
        // The expired offer leaves the plan list
        PayWallActivity.getProductList(activity).remove(productInfo0);
        // The adapter is looked up on the activity and null-checked; without one, only the list
        // changes and nothing is redrawn.
        AdIdProvider planAdapter = PayWallActivity.getPlanAdapter(activity);
        if(planAdapter != null) {
            planAdapter.setListData(PayWallActivity.getProductList(activity));
        }

        RecyclerView.Adapter activityAdapter = PayWallActivity.getPlanAdapter(activity);
        if(activityAdapter != null) {
            activityAdapter.notifyDataSetChanged();
        }

        Log.i("PurchaseAdapter", "CountDownTextview: =>> onFinish");
    }

    @Override
    public final void onTick(long v) {
        Log.i("PurchaseAdapter", "CountDownTextview: =>> onTick -> " + v);
    }
}
