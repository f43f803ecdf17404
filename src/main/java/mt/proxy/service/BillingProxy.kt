package mt.proxy.service

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import mt.service.billing.IBillingProxyService
import mt.service.billing.IBillingService
import mt.service.billing.IPlayBillingService
import mt.util.pref.CommonPref

/** Puts one billing provider behind IBillingProxyService. */
class BillingProxy(private val service: IBillingService) : IBillingProxyService, IBillingService by service {

  /** Days the app was used since the count was started (see PlayBillingServiceImpl.initActiveDay). */
  override fun getActiveDays(): Int {
    return CommonPref.instance().getInt(KEY_ACTIVE_DAYS, 0)
  }

  override fun isGooglePlayBilling(): Boolean = service is IPlayBillingService

  /** Opens the subscription guide once, for a user who is not a subscriber. */
  override fun firstShowGuide(context: Context) {
    if (service.isPurchased() || CommonPref.instance().getString(KEY_GUIDE_SHOWN) != null) {
      return
    }
    CommonPref.instance().putString(KEY_GUIDE_SHOWN, "1")
    ARouter.getInstance().build("/billing/subcriptionGuide").navigation(context)
  }

  companion object {
    private const val KEY_ACTIVE_DAYS = "playbilling_active_date"
    private const val KEY_GUIDE_SHOWN = "billing_guide_shown"
  }
}
