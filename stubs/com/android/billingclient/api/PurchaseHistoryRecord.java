// Stand-in for Play Billing's PurchaseHistoryRecord (this stand-in's history is always empty).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHistoryRecord {

    private final List<String> products;

    private PurchaseHistoryRecord(List<String> products) {
        this.products = new ArrayList<>(products);
    }

    public List<String> getProducts() {
        return products;
    }
}
