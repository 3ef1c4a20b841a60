/*
 * Callback contract for billing outcomes. Failures report a BillingResult or a reason string, a
 * completed purchase reports its Purchase, and fetched details arrive as a raw List with a type
 * string.
 */
package paywall;

import com.android.billingclient.api.Purchase;

import java.util.List;

import com.android.billingclient.api.BillingResult;

public interface PurchaseListener {
    void onBillingFailed(BillingResult error);

    void onConsumeFailed(BillingResult error);

    void onPurchaseCancelled(String reason);

    void onPurchaseCompleted(Purchase purchase);

    void onPurchaseFailed(String reason);

    void onSkuDetailsReceived(String type, List details);
}
