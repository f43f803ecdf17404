// Stand-in for Google Play Billing Library 2.x (com.android.billingclient:billing), which no reachable registry serves.
// The client talks to StoreStandIn: products come from assets/billing_skus.json, purchases are
// refused (USER_CANCELED) unless a test approved one. Callbacks arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public boolean isReady() { return ready; }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() { ready = false; }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        return result(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> found = new ArrayList<>();
        final BillingResult res;
        if (!ready) {
            res = result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        } else {
            for (SkuDetails d : catalogue()) {
                if (d.getType().equals(params.getSkuType()) && params.getSkusList().contains(d.getSku())) {
                    found.add(d);
                }
            }
            res = result(BillingResponseCode.OK, "");
        }
        main.post(() -> l.onSkuDetailsResponse(res, found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""),
                StoreStandIn.owned(skuType, catalogue()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        final Purchase paid = StoreStandIn.pay(params.getSku());
        final BillingResult res = paid != null
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.USER_CANCELED, "purchase not paid");
        main.post(() -> listener.onPurchasesUpdated(res,
                paid == null ? null : Collections.singletonList(paid)));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        final boolean ok = StoreStandIn.acknowledge(params.getPurchaseToken());
        main.post(() -> l.onAcknowledgePurchaseResponse(ok ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "unknown purchase")));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        final boolean ok = StoreStandIn.consume(params.getPurchaseToken());
        main.post(() -> l.onConsumeResponse(ok ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "unknown purchase"), params.getPurchaseToken()));
    }

    private List<SkuDetails> catalogue() {
        List<SkuDetails> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open(StoreStandIn.SKU_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                list.add(new SkuDetails(array.getJSONObject(i).toString()));
            }
        } catch (Exception e) {
            // No catalogue: the store lists nothing.
        }
        return list;
    }

    private static BillingResult result(int code, String msg) { return new BillingResult(code, msg); }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context; }

        public Builder enablePendingPurchases() { return this; }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }
}
