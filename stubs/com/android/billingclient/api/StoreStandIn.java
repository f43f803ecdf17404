// Stand-in for Google Play Billing Library 2.x (com.android.billingclient:billing), which no reachable registry serves.
// Not a Play Billing class: the store's side of the stand-in. The store lists the products of
// assets/billing_skus.json and answers "not paid" to every purchase; only a purchase a test hands
// to approve(...) (signed JSON from the test) is paid for and then owned.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreStandIn {
    public static final String SKU_FILE = "billing_skus.json";

    /** sku -> paid purchase waiting for its billing flow. */
    private static final Map<String, Purchase> approved = new LinkedHashMap<>();
    /** purchase token -> owned purchase (the flow completed). */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, Boolean> acknowledged = new LinkedHashMap<>();

    private StoreStandIn() {}

    /** A test's own call: the next billing flow for this purchase's sku is paid. */
    public static synchronized void approve(Purchase purchase) {
        approved.put(purchase.getSku(), purchase);
    }

    /** A test's own call: the store knows this purchase as owned already (e.g. from another device). */
    public static synchronized void own(Purchase purchase) {
        owned.put(purchase.getPurchaseToken(), purchase);
    }

    public static synchronized void reset() {
        approved.clear();
        owned.clear();
        acknowledged.clear();
    }

    public static synchronized boolean isAcknowledged(String purchaseToken) {
        return Boolean.TRUE.equals(acknowledged.get(purchaseToken));
    }

    static synchronized Purchase pay(String sku) {
        Purchase purchase = approved.remove(sku);
        if (purchase != null) {
            owned.put(purchase.getPurchaseToken(), purchase);
        }
        return purchase;
    }

    static synchronized boolean acknowledge(String token) {
        if (!owned.containsKey(token)) return false;
        acknowledged.put(token, true);
        return true;
    }

    static synchronized boolean consume(String token) {
        acknowledged.remove(token);
        return owned.remove(token) != null;
    }

    static synchronized List<Purchase> owned(String skuType, List<SkuDetails> catalogue) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : owned.values()) {
            for (SkuDetails d : catalogue) {
                if (d.getSku().equals(p.getSku()) && d.getType().equals(skuType)) {
                    result.add(p);
                }
            }
        }
        return result;
    }
}
