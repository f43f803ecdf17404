package mt.service.billing;

import android.content.Context;

/** Base of the billing proxy: keeps the application context it was started with. */
public class IBaseBillingService {
    protected Context application;

    public void init(Context application) {
        this.application = application.getApplicationContext();
    }
}
