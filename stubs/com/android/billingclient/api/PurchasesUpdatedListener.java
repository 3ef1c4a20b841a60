// Stand-in for Play Billing's PurchasesUpdatedListener.
package com.android.billingclient.api;

import javax.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
