package mt.service.billing;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import java.util.List;

import mt.database.entity.AugmentedSkuDetails;

/** What every billing provider (Google Play or third party) offers. */
public interface IBillingService {
    LiveData<Boolean> getIsPurchasedLiveData();

    LiveData<List<AugmentedSkuDetails>> getAugmentedSkuDetailsLiveData();

    boolean isPurchased();

    boolean isReady();

    LiveData<Boolean> getIsReadyLiveData();

    void init(Context application);

    String getSubscriptionPolicy(Context context);

    void queryPurchasesAsync();

    boolean makePurchase(FragmentActivity activity, BillingIntent billingIntent);

    LiveData<String> pendingOrderLiveData();

    void showPendingDialog(FragmentActivity activity, String sku);

    boolean canPay();

    boolean justGotoSubActivity(Activity activity, BillingIntent billingIntent);

    boolean gotoSubActivity(Context activity, BillingIntent billingIntent);

    boolean isBillingSupport();
}
