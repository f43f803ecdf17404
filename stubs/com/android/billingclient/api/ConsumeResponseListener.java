// Stand-in for Google Play Billing Library 2.x (com.android.billingclient:billing), which no reachable registry serves.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
