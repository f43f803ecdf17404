package mt.proxy.viewmodel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mt.database.entity.AugmentedSkuDetails
import mt.proxy.ui.SubscriptionGuideActivity
import mt.service.billing.BillingIntent
import mt.service.billing.BillingIntentBuilder
import mt.service.billing.IBillingProxyService
import tv.athena.core.axis.Axis

/**
 * The subscription pages' view of the billing service (IBillingProxyService); the binding
 * variable `viewmodel` of activity_purchase and fragment_first_subscription.
 */
class BillingViewModel : ViewModel() {

    private val billing: IBillingProxyService?
        get() = Axis.getService(IBillingProxyService::class.java)

    /** The configured subscription SKUs with their store details (price, title). */
    val augmentedSkuDetailsLiveData: LiveData<List<AugmentedSkuDetails>> =
        billing?.augmentedSkuDetailsLiveData ?: MutableLiveData()

    private val readyLiveData: LiveData<Boolean> = billing?.isReadyLiveData ?: MutableLiveData(false)

    fun isReadyLiveData(): LiveData<Boolean> = readyLiveData

    fun isBillingSupport(): Boolean = billing?.isBillingSupport ?: false

    fun makePurchase(activity: FragmentActivity, billingIntent: BillingIntent): Boolean =
        billing?.makePurchase(activity, billingIntent) ?: false

    /** The guide's button opens the subscription page; its result comes back to the guide. */
    fun clickGuideButton(activity: Activity) {
        billing?.justGotoSubActivity(activity, BillingIntentBuilder()
            .setFrom(SubscriptionGuideActivity.TAG)
            .setRequestCode(SubscriptionGuideActivity.REQUEST_CDOE)
            .build())
    }
}
