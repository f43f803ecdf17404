/*
 * Exposes Play Billing state to the rest of the app. init(Context) builds the repository once,
 * derives LiveData views of sku details and purchases that are filtered against SkuConfig, and
 * records purchase start and end dates as the purchased state changes. init(Context) must run
 * before any other member is used, because the lateinit fields are only assigned there. canPay,
 * gotoSubActivity and makePurchase all pass through supprotBilling, which shows a toast for the
 * first check that fails. A remote config callback replaces SkuConfig; the filters read it again
 * only when the repository's LiveData emits.
 */
package mt.playbilling.service

import android.app.Activity
import android.content.Context
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.alibaba.android.arouter.launcher.ARouter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import tv.athena.annotation.ServiceRegister
import mt.database.entity.AugmentedSkuDetails
import mt.database.entity.GpPurchase
import mt.playbilling.R
import mt.playbilling.data.SkuConfig
import mt.playbilling.repo.BillingRepository
import mt.playbilling.ui.PendingSubscriptionDialog
import mt.playbilling.util.Loger
import mt.service.billing.BillingIntent
import mt.service.billing.IPlayBillingService
import mt.service.billing.anno.SubscriptionPeriod
import com.dorvarex.lanvivan.bratadex.context.BasicConfig
import mt.util.DateUtils
import mt.util.NetworkUtil
import mt.util.RuntimeContext
import mt.util.TimeUtils
import mt.util.pref.CommonPref
import tv.athena.config.manager.AppConfig
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.core.axis.AxisLifecycle
import tv.athena.klog.api.KLog

@ServiceRegister
class PlayBillingServiceImpl : IPlayBillingService ,AxisLifecycle{

  /**
   * Assigned only in init(Context); the isInitialized check there keeps repeated init calls from
   * creating or connecting it twice.
   */
  internal lateinit var billingRepository: BillingRepository

  /**
   *
   * Local cache of Play Billing library's sku details list
   */
  private lateinit var allSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>

  /**
   *
   * Local cache of Play Billing library's purchase list
   */
  private lateinit var gpPurchaseLiveData: LiveData<List<GpPurchase>>

  /**
   * Taken unchanged from the repository and handed out by pendingOrderLiveData().
   */
  private lateinit var pendingOrderLiveData: LiveData<String>

  private lateinit var isReadyLiveData: LiveData<Boolean>

  /**
   * A LiveData made by Transformations.map holds a value only after it has an observer and its
   * source has emitted, so this returns false until then.
   */
  override fun isReady(): Boolean {
    return isReadyLiveData.value ?: false
  }

  /**
   * Built lazily because it maps gpPurchaseLiveData, which init assigns just before observeForever
   * first touches this property. Purchases [A unpaid, B paid] give true; an empty list or
   * all-unpaid purchases give false.
   */
  private val isPurchasedLiveData: LiveData<Boolean> by lazy {
    Transformations.map(gpPurchaseLiveData) {
      val purchaseList = mutableListOf<GpPurchase>()
      it.forEach { gpPurchase ->
        if (gpPurchase.payed) {
          purchaseList.add(gpPurchase)
        }
      }
      purchaseList.isNotEmpty()
    }
  }

  override fun isPurchased(): Boolean {
    return isPurchasedLiveData.value ?: false
  }

  override fun canPay(): Boolean {
    val appContext: Context = BasicConfig.getInstance().appContext
    return supprotBilling(appContext)
  }

  /**
   * The checks run in a fixed order and the first failure wins, so an offline user sees the
   * network toast and an owner sees sub_success rather than a billing error.
   */
  private fun supprotBilling(context: Context):Boolean{
    if (!NetworkUtil.isAvailable(context)) {
      Toast.makeText(context, R.string.network_unavailable, LENGTH_SHORT).show()
      return false
    }
    if (isPurchased()) {
      Toast.makeText(context, R.string.sub_success, LENGTH_SHORT).show()
      return false
    }
    if (!isBillingSupport()) {
      Toast.makeText(context, R.string.sub_purchase_error_toast, LENGTH_SHORT).show()
      return false
    }
    if (!isReady()) {
      Toast.makeText(context, R.string.sub_purchase_error_toast, LENGTH_SHORT).show()
      return false
    }
    return true
  }

  /**
   * Stores the begin date the first time a purchase is seen while none is stored, and the end date
   * the first time it is lost after a begin exists. For example, true stores the begin date, and a
   * later false stores the end date. A further true changes nothing, because the begin date is
   * already set.
   */
  private fun updatePurchaseRecord(isPurchased:Boolean){
    RuntimeContext.getApplicationContext()?.let { context ->
      val beginDate = CommonPref.instance().getString(context.getString(R.string.playbilling_active_began_date))
      val endDate = CommonPref.instance().getString(context.getString(R.string.playbilling_active_ended_date))

      if(isPurchased && beginDate == null){
        val date = DateUtils.getNowDate()
        val dateStr = DateUtils.dateToString(date, DATE_FORMAT)
        CommonPref.instance().putString(context.getString(R.string.playbilling_active_began_date),dateStr)
        return@let
      }
      if(!isPurchased && beginDate != null && endDate == null){
        val date = DateUtils.getNowDate()
        val dateStr = DateUtils.dateToString(date, DATE_FORMAT)
        CommonPref.instance().putString(context.getString(R.string.playbilling_active_ended_date),dateStr)
        return@let
      }
    }
  }

  override fun pendingOrderLiveData(): LiveData<String> {
    return pendingOrderLiveData
  }

  override fun getAugmentedSkuDetailsLiveData(): LiveData<List<AugmentedSkuDetails>> {
    return allSkuDetailsListLiveData
  }

  override fun getIsReadyLiveData(): LiveData<Boolean> {
    return isReadyLiveData
  }

  override fun getIsPurchasedLiveData(): LiveData<Boolean> {
    return isPurchasedLiveData
  }

  override fun isBillingSupport(): Boolean {
    return billingRepository.billingSupport
  }

  override fun init() {
  }

  /**
   * Repository setup runs only on the first call, but initActiveDay runs on every call.
   */
  override fun init(application: Context) {
    if (!this::billingRepository.isInitialized) {
      Loger.w(TAG, "init PlayBillingServiceImpl")
      billingRepository = BillingRepository.getInstance(application)
      billingRepository.startDataSourceConnections()
      pendingOrderLiveData = billingRepository.getPendingOrderLiveData()
      // Keeps only details whose sku appears in SkuConfig.getConfig(). With config skus [a, b] and
      // details [a, c], the result is [a].
      allSkuDetailsListLiveData = Transformations.map(billingRepository.allSkuDetailsListLiveData) {
        val skuDetailsList = mutableListOf<AugmentedSkuDetails>()
        it.forEach { skuDetail ->
          val list = mutableListOf<String?>()
          SkuConfig.getConfig().forEach { sku ->
            list.add(sku.sku)
          }
          if (list.contains(skuDetail.sku))
            skuDetailsList.add(skuDetail)
        }
        skuDetailsList
      }
      // Ready means at least one configured sku came back with non-empty original JSON from Play.
      isReadyLiveData =
        Transformations.map(allSkuDetailsListLiveData) { skuDetailsList: List<AugmentedSkuDetails> ->
          skuDetailsList.stream()
                .filter { details -> !details.originalJson.isNullOrEmpty() }
                .count() > 0
        }
      // Filters against the sku history list rather than the current config, so a purchase of an
      // sku dropped from the config still counts.
      gpPurchaseLiveData = Transformations.map(billingRepository.purchasedLiveData) {
        val purchasesList = mutableListOf<GpPurchase>()
        it.forEach { purchase ->
          val list = mutableListOf<String?>()
          SkuConfig.getSkuHistoryList().forEach { sku ->
            list.add(sku.sku)
          }
          if (list.contains(purchase.sku))
            purchasesList.add(purchase)
        }
        purchasesList
      }
      // This observer is never removed, so it keeps the purchased chain active for the life of the
      // service. That is what gives isPurchased() a value, and each non-null change is passed on
      // to updatePurchaseRecord.
      isPurchasedLiveData.observeForever(object :Observer<Boolean>{
        override fun onChanged(t: Boolean?) {
          t?.let { this@PlayBillingServiceImpl.updatePurchaseRecord(it) }
        }
      })

      //监听 config，更新商品列表
      AppConfig.addCallBack("shell_billing_config", object : ConfigKeyChangedCallBack {
        // An empty value is ignored, so a blank remote entry leaves the existing SkuConfig in
        // place.
        override fun keyChanged(valuse: String) {
          KLog.info(TAG,"get config from remote, config update value : $valuse")
          if (valuse.isNotEmpty()) {
            SkuConfig.updateConfig(valuse)
          }
        }
      })
    }
    initActiveDay()
  }

  /**
   * The counter only advances once it is already positive; a stored 0 stays 0. It advances at most
   * once per date string from TimeUtils.nowDate(). For example, a count of 3 with a stored date
   * other than today becomes 4, and today is stored.
   */
  fun initActiveDay(){
    val appContext = RuntimeContext.getApplicationContext()
    var activeDay = CommonPref.instance().getInt(appContext.getString(R.string.playbilling_active_date), 0)
    if(activeDay > 0){
      val last_active_date = CommonPref.instance().getString(appContext.getString(R.string.playbilling_last_active_date), "")
      val currDate = TimeUtils.nowDate()
      if (currDate != last_active_date){
        CommonPref.instance().put(appContext.getString(R.string.playbilling_last_active_date),currDate)
        CommonPref.instance().putInt(appContext.getString(R.string.playbilling_active_date),++activeDay)
      }
    }
  }

  /**
   * Queries with the skus in the current config, not the history list used for filtering.
   */
  override fun queryPurchasesAsync() {
    billingRepository.queryPurchasesAsync(SkuConfig.getConfig())
  }

  /**
   * Closes the repository connections; billingRepository must already be initialized.
   */
  override fun unInit() {
    billingRepository.endDataSourceConnections()
  }

  /**
   * Opens the subscription screen without the checks in supprotBilling.
   */
  override fun justGotoSubActivity(activity: Activity, billingIntent: BillingIntent):Boolean {
    ARouter.getInstance().build("/billing/subcription")
              .withParcelable("parcelableExtend", billingIntent)
              .navigation(activity, billingIntent.requestCode)
    return true
  }

  /**
   * Only an Activity can be given a request code, so any other Context navigates without expecting
   * a result.
   */
  override fun gotoSubActivity(activity: Context,billingIntent: BillingIntent):Boolean {
    if(!supprotBilling(activity)){
      KLog.info(TAG, "support = false")
      return false
    }
    val postCard = ARouter.getInstance().build("/billing/subcription")
              .withParcelable("parcelableExtend", billingIntent)
    if(activity is Activity){
      postCard.navigation(activity, billingIntent.requestCode)
    }else{
      postCard.navigation(activity)
    }
    return true
  }

  /**
   * Returns false only when the checks fail. If the sku is not in the filtered details list, it
   * returns true without launching a billing flow.
   */
  override fun makePurchase(activity: FragmentActivity, billingIntent: BillingIntent):Boolean {
    if(!supprotBilling(activity)){
      return false
    }

    if (allSkuDetailsListLiveData.value?.filter { it.sku == billingIntent.sku }?.firstOrNull() == null) {
      return true
    }

    val augmentedSkuDetails = allSkuDetailsListLiveData.value?.filter { it.sku == billingIntent.sku }?.first()
    augmentedSkuDetails?.let {
      billingRepository.launchBillingFlow(activity, augmentedSkuDetails)
    }
    return true
  }

  override fun showPendingDialog(activity: FragmentActivity,sku: String) {
    PendingSubscriptionDialog().showDialog(activity, sku)
  }
  /**
   * Builds the policy text for the details entry matching SkuConfig.getSelectSku(). It returns an
   * empty string when no entry has original JSON or when the entry is an in-app product.
   */
  override fun getSubscriptionPolicy(context: Context): String {
    var subscriptionPolicy: String? = ""
    allSkuDetailsListLiveData.value?.filter {
      !it.originalJson.isNullOrEmpty() && SkuConfig.getSelectSku() == it.sku
    }?.firstOrNull()?.let {
      val skuDetails = SkuDetails(it.originalJson)
      if (skuDetails.type == BillingClient.SkuType.INAPP) {
        return@let
      }

      subscriptionPolicy = if (skuDetails.sku == SkuConfig.getSelectSku()) {
        //年付
        context.getString(R.string.sub_detail_year_1) +
                skuDetails.price +
                SubscriptionPeriod.toString(context, skuDetails.subscriptionPeriod) +
                context.getString(R.string.sub_detail_year_2)
      } else {
        //月付
        context.getString(R.string.sub_detail_month_1) +
                skuDetails.price +
                SubscriptionPeriod.toString(context, skuDetails.subscriptionPeriod) +
                context.getString(R.string.sub_detail_month_2)
      }
    }
    // subscriptionPolicy starts as "" and is only ever assigned a concatenated string, so it is
    // never null here.
    return subscriptionPolicy!!
  }
  companion object {
    private const val TAG = "PlayBillingServiceImpl"

    /**
     * Format for the begin and end dates written by updatePurchaseRecord.
     */
    private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
  }
}
