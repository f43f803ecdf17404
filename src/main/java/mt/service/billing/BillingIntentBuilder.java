package mt.service.billing;

import java.util.HashMap;

/** Builds the {@link BillingIntent} handed to the subscription page. */
public class BillingIntentBuilder {
    private String sku = "";
    private String from = "";
    private int requestCode = 10086;
    private Boolean firstSubscriptionStyle;

    public BillingIntentBuilder setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public BillingIntentBuilder setFrom(String from) {
        this.from = from;
        return this;
    }

    public BillingIntentBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public BillingIntentBuilder setFirstSubscriptionStyle(Boolean firstSubscriptionStyle) {
        this.firstSubscriptionStyle = firstSubscriptionStyle;
        return this;
    }

    public BillingIntent build() {
        return new BillingIntent(sku, from, "", "", "", "", "", "", "", "", "", requestCode,
                firstSubscriptionStyle, new HashMap<>());
    }
}
