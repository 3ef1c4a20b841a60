/*
 * Receives billing, purchase and product callbacks for a PayWallActivity and turns them into
 * stored flags, analytics events and UI actions. Failure and cancellation paths write booleans
 * into the shared preferences file named by PrefKeysKt. A completed purchase that matches the
 * product the activity has selected is handed back to the activity, tracked and thanked. Consume
 * failures are reported as cancel or error events, and the screen may then be closed.
 */
package paywall.ui;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.selrabex.common.utilities.subscription.activity.PayWallActivity;
import com.selrabex.common.utilities.subscription.purchase.ProductInfo;

import java.util.List;
import java.util.Locale;

import app.paywall.BillingListener;
import app.paywall.ProductListener;

import app.billing.BillingMessages;

import paywall.PaywallConfigKt;
import paywall.PrefKeysKt;
import paywall.PurchaseListener;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.R;

import com.android.billingclient.api.BillingResult;

public final class PurchaseCallbacks implements PurchaseListener, BillingListener, ProductListener {

    /**
     * Payment activity referance used for purchase callbacks
     */
    public final PayWallActivity activity;

    public PurchaseCallbacks(PayWallActivity payWallActivity) {
        this.activity = payWallActivity;
    }

    @Override
    public void onBillingFailed(BillingResult billingResult) {
        Context context;
        u0_2.m(billingResult, "billingResult");
        boolean z = false;
        String inAppSubscriptionSetupFailed;
        // The in-app setup-failed flag is written false for response code 0 and true for any other
        // code; with no activity nothing is written.
        if (billingResult.getResponseCode() == 0) {
            int state = PrefKeysKt.STATE;
            inAppSubscriptionSetupFailed = PrefKeysKt.getInAppSubscriptionSetupFailed();
            if (this.activity != null) {
                int state2 = PrefKeysKt.STATE;
                context = this.activity;
            } else {
                return;
            }
        } else {
            int state = PrefKeysKt.STATE;
            inAppSubscriptionSetupFailed = PrefKeysKt.getInAppSubscriptionSetupFailed();
            if (this.activity != null) {
                int state2 = PrefKeysKt.STATE;
                context = this.activity;
                z = true;
            } else {
                return;
            }
        }
        // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously without blocking the
        // caller.
        context.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0).edit().putBoolean(inAppSubscriptionSetupFailed, z).apply();
    }

    @Override
    public void onPurchaseCancelled(String str) {
        u0_2.m(str, "productId");
        int state = PrefKeysKt.STATE;
        String inAppSubscriptionSetupFailed = PrefKeysKt.getInAppSubscriptionSetupFailed();
        // A cancelled purchase marks setup as failed, the same way a non-zero billing result does.
        if (this.activity != null) {
            int state2 = PrefKeysKt.STATE;
            this.activity.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0).edit().putBoolean(inAppSubscriptionSetupFailed, true).apply();
        }
    }

    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        // Only the first product id of the purchase is compared, so a purchase for any other
        // product, or one arriving with no product selected, is ignored.
        String str = (String) purchase.getProducts().get(0);
        PayWallActivity payWallActivity = this.activity;
        ProductInfo selectedProduct = PayWallActivity.getSelectedProduct(payWallActivity);
        if (str.equals(selectedProduct == null ? null : selectedProduct.getId())) {
            PayWallActivity.handlePurchase(payWallActivity, purchase);
            PaywallConfigKt.trackPaywallEvent(PayWallActivity.getEventSource(payWallActivity), PayWallActivity.getSuccessEventName(payWallActivity), PayWallActivity.getPlanLabel(payWallActivity), null);
            String string = payWallActivity.getResources().getString(R.string.sub_thank_you_for_subscribe);
            u0_2.j(string, "resources.getString(R.st\u2026_thank_you_for_subscribe)");
            PayWallActivity.showMessage(payWallActivity, string);
        }
    }

    @Override
    public void onPurchaseFailed(String str) {
        // Only the product types "inapp" and "subs" are handled, and the type string itself is the
        // preference key that is set to false.
        if (u0_2.c(str, "inapp")) {
            if (this.activity == null) {
                return;
            }
        } else if (!u0_2.c(str, "subs") || this.activity == null) {
            return;
        }
        this.activity.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0).edit().putBoolean(str, false).apply();
    }

    @Override
    public void onSkuDetailsReceived(String str, List list) {
        u0_2.m(str, "productType");
    }

    @Override
    public void onConsumeFailed(BillingResult billingErrorInfo) {
        u0_2.m(billingErrorInfo, "billingResult");
        // Response code 1 is the billing library's user-cancelled code, tracked as a cancel event
        // with the plain plan label.
        if (billingErrorInfo.getResponseCode() == 1) {
            String eventSource = PayWallActivity.getEventSource(this.activity);
            String cancelEventName = PayWallActivity.getCancelEventName(this.activity);
            String planLabel = PayWallActivity.getPlanLabel(this.activity);
            String message = BillingMessages.getMessage(billingErrorInfo);
            Locale locale = Locale.getDefault();
            u0_2.j(locale, "getDefault()");
            // The billing message is lowercased in the default locale before it is sent as the
            // event detail.
            String lowerCase = message.toLowerCase(locale);
            u0_2.j(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            PaywallConfigKt.trackPaywallEvent(eventSource, cancelEventName, planLabel, lowerCase);
        } else {
            String eventSource2 = PayWallActivity.getEventSource(this.activity);
            String errorEventName = PayWallActivity.getErrorEventName(this.activity);
            String message2 = BillingMessages.getMessage(billingErrorInfo);
            Locale locale2 = Locale.getDefault();
            u0_2.j(locale2, "getDefault()");
            String lowerCase2 = message2.toLowerCase(locale2);
            u0_2.j(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
            // Other codes are tracked as errors with the label prefixed by the code; for example,
            // code 6 and plan label yearly give "6_yearly".
            PaywallConfigKt.trackPaywallEvent(eventSource2, errorEventName, billingErrorInfo.getResponseCode() + "_" + PayWallActivity.getPlanLabel(this.activity), lowerCase2);
        }
        // When the config asks to finish on cancel, the screen is closed by a back press after any
        // consume failure, not only after a cancel.
        if (PaywallConfigKt.getFinishOnCancel()) {
            this.activity.onBackPressed();
        }
    }
}
