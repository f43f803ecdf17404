package mt.service.billing;

import android.content.Context;

/** The billing service the app uses: one provider behind a proxy. */
public interface IBillingProxyService extends IBillingService {
    int getActiveDays();

    boolean isGooglePlayBilling();

    void firstShowGuide(Context context);
}
