// Stand-in for Google Play Billing Library 2.x (com.android.billingclient:billing), which no reachable registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A purchase as the store reports it: the signed JSON and its signature. */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public String getSku() { return json.optString("productId"); }

    public String getOrderId() { return json.optString("orderId"); }

    public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }

    public String getDeveloperPayload() { return json.optString("developerPayload"); }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged", false); }

    /** JSON purchaseState 0 = purchased, 4 = pending; anything else is unspecified. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 0)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && originalJson.equals(((Purchase) o).originalJson)
                && String.valueOf(signature).equals(String.valueOf(((Purchase) o).signature));
    }

    @Override
    public int hashCode() { return originalJson.hashCode(); }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() { return billingResult.getResponseCode(); }

        public BillingResult getBillingResult() { return billingResult; }

        public List<Purchase> getPurchasesList() { return purchasesList; }
    }
}
