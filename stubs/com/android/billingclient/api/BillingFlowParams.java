// Stand-in for Google Play Billing Library 2.x (com.android.billingclient:billing), which no reachable registry serves.
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;
    private String accountId;

    public SkuDetails getSkuDetails() { return skuDetails; }

    public String getSku() { return skuDetails == null ? null : skuDetails.getSku(); }

    public String getOldSku() { return oldSku; }

    public String getAccountId() { return accountId; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        public Builder setAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() { return params; }
    }
}
