/*
 * Routes every billing call to one backend picked in init: the Play billing service or the
 * third-party billing service, each looked up through Axis. init must run before any other member,
 * because all delegating methods read the lateinit billingProxy and would throw
 * UninitializedPropertyAccessException otherwise. Each backend that is found gets initialized, but
 * calls only reach the chosen one, through a BillingProxy built around it.
 */
package mt.proxy.service

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import tv.athena.annotation.ServiceRegister

import mt.database.LocalBillingDb
import mt.database.entity.AugmentedSkuDetails
import mt.service.billing.BillingIntent
import mt.service.billing.IBaseBillingService
import mt.service.billing.IBillingProxyService
import mt.service.billing.IPlayBillingService
import mt.service.billing.IThirdPartyBillinngService

import tv.athena.core.axis.Axis

/**
 * 增加一层代理，支持gp 或三方
 */
@ServiceRegister
class BillingPrxoyServiceImpl : IBaseBillingService(), IBillingProxyService {

  private lateinit var localBillingDb: LocalBillingDb

  /**
   * Assigned once in init; holds the BillingProxy around the selected backend.
   */
  private lateinit var billingProxy: IBillingProxyService

  /**
   * Every member below forwards unchanged to the chosen backend, so its results, LiveData
   * instances and exceptions are those of that backend.
   */
  override fun getIsPurchasedLiveData(): LiveData<Boolean> =
    billingProxy.getIsPurchasedLiveData()

  override fun getAugmentedSkuDetailsLiveData(): LiveData<List<AugmentedSkuDetails>> =
    billingProxy.getAugmentedSkuDetailsLiveData()

  override fun isPurchased(): Boolean {
    return billingProxy.isPurchased()
  }

  override fun isReady(): Boolean = billingProxy.isReady()
  override fun getIsReadyLiveData(): LiveData<Boolean> =
    billingProxy.getIsReadyLiveData()

  override fun getActiveDays(): Int =
    billingProxy.getActiveDays()

  override fun init(application: Context) {
    super.init(application)
    localBillingDb = LocalBillingDb.getInstance(application)
    val playBillingService = Axis.getService(IPlayBillingService::class.java)
    // Both found services are initialized before selection, so canThirdPartyPay below is asked of
    // an initialized third-party service.
    playBillingService?.init(application)
    val thirdBillingService = Axis.getService(IThirdPartyBillinngService::class.java)
    thirdBillingService?.init(application)
    // Selection: only third-party found gives third-party; only Play found gives Play; both found
    // gives third-party when canThirdPartyPay() is true, else Play; neither found throws, leaving
    // billingProxy unset.
    billingProxy = when {
      playBillingService == null && thirdBillingService != null -> {
        BillingProxy(thirdBillingService)
      }
      thirdBillingService == null && playBillingService != null -> {
        BillingProxy(playBillingService)
      }
      playBillingService != null && thirdBillingService != null -> {// 若都支持存在，以第三方支付为准
        if (thirdBillingService.canThirdPartyPay()) {
          BillingProxy(thirdBillingService)
        } else {
          BillingProxy(playBillingService)
        }
      }
      else -> {
        throw IllegalStateException("gradle must be contain play-billing or third-party-billing")
      }
    }
  }

  override fun getSubscriptionPolicy(context: Context): String =
    billingProxy.getSubscriptionPolicy(context)

  override fun queryPurchasesAsync() {
    return billingProxy.queryPurchasesAsync()
  }

  override fun makePurchase(
    activity: FragmentActivity,
    billingIntent: BillingIntent
  ) =
    billingProxy.makePurchase(activity, billingIntent)

  override fun pendingOrderLiveData(): LiveData<String> =
    billingProxy.pendingOrderLiveData()

  override fun showPendingDialog(activity: FragmentActivity, sku: String) =
    billingProxy.showPendingDialog(activity, sku)

  override fun isGooglePlayBilling(): Boolean = billingProxy.isGooglePlayBilling()

  override fun canPay(): Boolean = billingProxy.canPay()

  override fun justGotoSubActivity(
    activity: Activity,
    billingIntent: BillingIntent
  ): Boolean = billingProxy.justGotoSubActivity(activity, billingIntent)

  override fun gotoSubActivity(
    activity: Context,
    billingIntent: BillingIntent
  ): Boolean = billingProxy.gotoSubActivity(activity, billingIntent)

  override fun firstShowGuide(context: Context) =
    billingProxy.firstShowGuide(context)

  override fun isBillingSupport(): Boolean = billingProxy.isBillingSupport()

  companion object {
    private const val TAG = "BillingPrxoyServiceImpl"
  }
}
