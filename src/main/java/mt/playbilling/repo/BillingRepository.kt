/*
 * Keeps one process-wide Google Play Billing client connected and mirrors the user's purchases of
 * the configured SKUs into a local database. startDataSourceConnections builds and connects the
 * client and opens the database. A successful setup queries SKU details and owned purchases. Owned
 * purchases, and new ones from onPurchasesUpdated, go to processPurchases. processPurchases runs
 * on workHandler and marks missing SKUs unpaid, checks signatures, and starts a consume or an
 * acknowledge for each purchase. The listeners report back through the disburse methods, which
 * also post to workHandler, so writes to the purchase tables happen one at a time on that thread.
 */
package mt.playbilling.repo

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import mt.database.LocalBillingDb
import mt.database.entity.AugmentedSkuDetails
import mt.database.entity.GpPurchase
import mt.playbilling.data.ServiceSkuInfoConfig
import mt.playbilling.data.SkuConfig
import mt.playbilling.util.Loger
import mt.service.appsflyer.IDeeplinkService
import mt.service.billing.IAppsFlyerService
import mt.service.billing.IBillingReportService
import mt.service.billing.anno.SubscriptionPeriod
import mt.util.AppUtils
import org.json.JSONObject
import org.apache.commons.codec.digest.DigestUtils
import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * These is ONE Instance of BillingClient in the app process
 */
class BillingRepository private constructor(internal val application: Context) :
    PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Configured SKUs that drive every filter here. processPurchases reads it on the work thread,
     * while config updates and queryPurchasesAsync(list) replace it with clear plus addAll.
     * Copy-on-write lets readers iterate a snapshot without locking.
     */
    private val skuInfoList: CopyOnWriteArrayList<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo>
    companion object {
        private const val LOG_TAG = "BillingRepository"

        @Volatile
        private var INSTANCE: BillingRepository? = null
        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside synchronized stops two threads from both constructing one. Only
        // the first caller's Context is kept; later arguments are ignored.
        fun getInstance(application: Context): BillingRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingRepository(application)
                        .also { INSTANCE = it }
            }
        }
    }

    /**
     * {@link HandlerThread} Whenever data is updated by a purchase, processing data task is placed
     * on this HandlerThread's queue
     */
    val workHandlerThread: HandlerThread

    /**
     * Handler on workHandlerThread's looper. Posted tasks run one after another off the caller's
     * thread, which keeps database work serialized.
     */
    val workHandler: Handler

    /**
     * Records an unfinished order as unpaid. An UNSPECIFIED_STATE purchase marks any configured
     * SKU with that id unpaid. A PENDING purchase does so only for SUBS SKUs, and may also publish
     * that SKU as the pending order. Purchases whose SKU is not configured are ignored.
     */
    private fun handleUnFinishOrder(purchase: Purchase, purchaseState: Int) {
        if (purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            val sku = skuInfoList.firstOrNull {
                it.getSku() == purchase.sku
            }
            sku?.let {
                localCacheBillingClient.gpPurchaseDao()
                    .insertOrUpdate(GpPurchase(it.getSku(), it.getType(), false))
            }
        } else if (purchaseState == Purchase.PurchaseState.PENDING) {
            val sku = skuInfoList.firstOrNull {
                it.getSku() == purchase.sku && it.getType() == BillingClient.SkuType.SUBS
            }
            sku?.let {
                localCacheBillingClient.gpPurchaseDao()
                    .insertOrUpdate(GpPurchase(it.getSku(), it.getType(), false))
                // postValue applies the value later on the main thread, so this null check only
                // sees values already delivered. Nothing in this class resets it to null, so once
                // a SKU is shown, later pending SKUs are not posted.
                if (pendingOrderLiveData.value == null){
                    pendingOrderLiveData.postValue(purchase.sku)
                }
            }
        }
    }

    /**
     * Carries the SKU of a pending subscription purchase to observers; getPendingOrderLiveData
     * exposes it.
     */
    private val pendingOrderLiveData : MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Creates the Google Play Billing client if needed and connects it.
     */
    private fun instantiateAndConnectToPlayBillingService() {
        // Repeated calls reuse the existing client; only the connection is retried.
        if (!::playStoreBillingClient.isInitialized) {
            val builder =
                BillingClient.newBuilder(application.applicationContext)
            // The Billing Library requires this before build(). Without it, PENDING purchases
            // could not reach the PENDING branch of processPurchases.
            builder.enablePendingPurchases()
            // New purchases and purchase errors arrive in onPurchasesUpdated.
            builder.setListener(this)
            playStoreBillingClient = builder.build()
        }
        connectToPlayBillingService()
    }

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready; no caller here uses the result. The outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    private fun connectToPlayBillingService(): Boolean {
        Loger.d(LOG_TAG, "connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * lateinit: touching it before startDataSourceConnections throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var playStoreBillingClient: BillingClient

    /**
     * Set by startDataSourceConnections, or by whichever lazy LiveData property is read first.
     */
    internal lateinit var localCacheBillingClient: LocalBillingDb

    /**
     * Only OK and BILLING_UNAVAILABLE change billingSupport. Other codes are just logged and leave
     * billingSupport as it was, with no retry. Each OK, including after a reconnect, re-runs both
     * queries.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                billingSupport = true
                Axis.getService(IBillingReportService::class.java)?.
                    getBillingReport()?.spportService(true, null) // 支持Billing
                Loger.d(LOG_TAG, "onBillingSetupFinished successfully")
                queryProductAsync()
                queryPurchasesAsync()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                billingSupport = false
                Axis.getService(IBillingReportService::class.java)?.
                    getBillingReport()?.spportService(false, billingResult.debugMessage) // 不支持Billing
                Loger.d(LOG_TAG, "billing unavailabe, message = " + billingResult.debugMessage)
            }
            else -> Loger.d(LOG_TAG, "billing setup finish, code is " + billingResult.responseCode + ", message = " + billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        Loger.d(LOG_TAG, "onBillingServiceDisconnected")
        // Reconnects at once. A later OK setup re-queries products and purchases, so purchases
        // missed while disconnected are picked up.
        connectToPlayBillingService()
    }


    /**
     * The store's details of the purchased SKU (stored by SkuDetailsListener). Without them, only
     * the sku and its configured type are known.
     */
    private fun skuDetailsOf(purchase: Purchase): SkuDetails {
        // Prefers the details cached by SkuDetailsListener. Otherwise it builds a minimal JSON:
        // for SKU "a" configured as subs this is {"productId":"a","type":"subs"}. An unconfigured
        // SKU gets type "", and fields like subscriptionPeriod come back empty.
        val json = localCacheBillingClient.skuDetailsDao().getById(purchase.sku)?.getOriginalJson()
        if (!json.isNullOrEmpty()) return SkuDetails(json)
        val type = skuInfoList.firstOrNull { it.getSku() == purchase.sku }?.getType() ?: ""
        return SkuDetails(JSONObject().put("productId", purchase.sku).put("type", type).toString())
    }

    /**
     * Checks the Play signature over originalJson with the key held by Security. New PURCHASED
     * purchases and cached ones are both checked before they are used.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        val base64PublicKey = Security.BASE_64_ENCODED_PUBLIC_KEY
        return Security.verifyPurchase(base64PublicKey, purchase.originalJson, purchase.signature)
    }

    /**
     * The returned Boolean is Handler.post's result (whether the task was queued), not the outcome
     * of processing. Pass the full owned set: any configured SKU missing from it is treated as no
     * longer paid.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>) : Boolean{
        return workHandler.post {
            Loger.d(LOG_TAG, "processPurchases called, thread = " + Thread.currentThread().id)
            val validPurchases = HashSet<Purchase>(purchasesResult.size)
            Loger.d(LOG_TAG, "processPurchases newBatch content $purchasesResult")
            // Configured SKUs with no purchase in this batch. Example: config [a, b, c] with a
            // batch holding only b gives [a, c]. Each of those stored as payed is reported expired
            // and set unpaid. An empty batch does this for every paid configured SKU.
            val result = skuInfoList.filter {outSide->
                val result = purchasesResult.any {
                    outSide.getSku() == it.sku
                }
                !result
            }
            // need change local to unpayed
            result.forEach {unpayedSku->
                Loger.w(LOG_TAG, "unPurchase sku = " + unpayedSku.getSku() + " ")
                val unpayedGpPurchase = localCacheBillingClient.gpPurchaseDao().getById(unpayedSku.getSku())
                unpayedGpPurchase?.let {
                    if (it.getPayed()){
                        Axis.getService(IBillingReportService::class.java)?.getBillingReport()?.purchaseExpired(it.getSku())
                        localCacheBillingClient.gpPurchaseDao()
                            .insertOrUpdate(GpPurchase(it.getSku(), it.getType(), false))
                    }
                }
            }

            // Only signed PURCHASED purchases become valid. PENDING and UNSPECIFIED ones are
            // marked unpaid and reported, and any other state is ignored.
            purchasesResult.forEach {
                when (it.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> if (isSignatureValid(it)) {
                        validPurchases.add(it)
                        Loger.d(LOG_TAG, "isSignatureValid : true")
                    } else {
                        Loger.d(LOG_TAG, "isSignatureValid : false")
                    }
                    Purchase.PurchaseState.PENDING -> {
                        Loger.d(LOG_TAG, "Received a pending purchase of SKU: ${it.sku}")
                        handleUnFinishOrder(it, it.purchaseState)
                        Axis.getService(IBillingReportService::class.java)?.
                            getBillingReport()?.
                                uplpadPurchaseInfo(it.orderId, it.purchaseState, it.sku)
                    }
                    Purchase.PurchaseState.UNSPECIFIED_STATE ->{
                        Loger.d(LOG_TAG, "Received a unspecified purchase of SKU: ${it.sku}")
                        handleUnFinishOrder(it, it.purchaseState)
                        Axis.getService(IBillingReportService::class.java)?.
                            getBillingReport()?.
                                uplpadPurchaseInfo(it.orderId, it.purchaseState, it.sku)
                    }
                    else -> {
                    }
                }
            }
            // Consumable means an INAPP SKU with getConsumables() true. Subscriptions and other
            // INAPP SKUs go the acknowledge path.
            val consumables = skuInfoList.filter {it.getType() == BillingClient.SkuType.INAPP && it.getConsumables()
            }.map { it.getSku() }

            // Example: valid purchases of coin (consumable) and vip (subs) split into
            // newConsumables [coin] and newNonconsumables [vip].
            val (newConsumables, newNonconsumables) = validPurchases.partition {
                consumables.contains(it.sku)
            }

            Loger.d(LOG_TAG, "processPurchases consumables content $newConsumables")
            Loger.d(LOG_TAG, "processPurchases non-consumables content $newNonconsumables")

            // Go through all purchases and deliver them if necessary
            val generatedPurchases = localCacheBillingClient.purchaseDao()
            // getPurchasesSync is read again below, so the logged size and the list processed come
            // from separate reads.
            Loger.d(LOG_TAG, "processPurchases purchases in the lcl db ${generatedPurchases.getPurchasesSync().size}")

            // Cached purchases that are not part of the new batch are processed again
            generatedPurchases.getPurchasesSync().map { it.data }
                    ?.filter { isSignatureValid(it) }
                    ?.filterNot {
                        // Matching is by SKU, not purchase token. A cached purchase whose SKU is
                        // also in the new batch is skipped here, and the new purchase is handled
                        // below instead.
                        validPurchases.map { purchase -> purchase.sku }
                            .contains(it.sku) }
                ?.partition { consumables.contains(it.sku) }
                ?.let { (processConsumables, processNonConsumables) ->
                    Loger.w(LOG_TAG, "processConsumbles, processConsumables = $processConsumables")
                    // Retries cached purchases left over from an earlier run whose consume did not
                    // finish.
                    handleConsumablePurchasesAsync(processConsumables)
                    Loger.w(LOG_TAG, "processConsumbles, processNonConsumables = $processNonConsumables")
                    // Retries cached purchases left over from an earlier run whose acknowledge did
                    // not finish.
                    acknowledgeNonConsumablePurchasesAsync(processNonConsumables)
                }

            // New valid purchases are cached before consume or acknowledge starts. If a callback
            // fails or never arrives, the next processPurchases retries them from the cache. The
            // success paths delete them.
            generatedPurchases.insert(*validPurchases.toTypedArray())
            handleConsumablePurchasesAsync(newConsumables)
            acknowledgeNonConsumablePurchasesAsync(newNonconsumables)
        }
    }

    /**
     * Internal call only. Assumes that all prerequisites are met. Asynchronous, cannot block between
     * connect and getting purchases.
     */
    private fun handleConsumablePurchasesAsync(purchases: List<Purchase>) {
        Loger.d(LOG_TAG, "handleConsumablePurchasesAsync called")
        purchases.forEach { purchase ->
            Loger.d(LOG_TAG, "handleConsumablePurchasesAsync foreach it is $purchase")
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    // We should consume the purchase and fulfill it. If succeeded,
                    // consumeAsync will return callback to onConsumeResponse, do the
                    // management there
                    if (!purchase.isAcknowledged) {
                        // Consumes the processPurchase
                        Loger.w(LOG_TAG, "sku = ${purchase.sku} has's not acknowledged, wait acknowledg")
                        // When IDeeplinkService is available, its payload replaces the purchase's
                        // own developerPayload.
                        var payload = purchase.developerPayload
                        Axis.getService(IDeeplinkService::class.java)?.let {
                            payload = it.getPayload()
                        }
                        val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .setDeveloperPayload(payload)
                                .build()
                        // SkuDetails supplies the period reported with confirmBillingStart and by
                        // ConsumeListener.
                        val skuDetails = skuDetailsOf(purchase)
                        // Unlike the non-consumable path, the third argument here is the report's
                        // getBiID() rather than the order id.
                        Axis.getService(IBillingReportService::class.java)?.getBillingReport()?.let {
                            it.confirmBillingStart(purchase.sku,
                                SubscriptionPeriod.toHiidoData(application, skuDetails.subscriptionPeriod), it.getBiID())
                        }
                        playStoreBillingClient.consumeAsync(consumeParams, ConsumeListener(purchase, skuDetails, this))
                    } else {
                        Loger.w(LOG_TAG, "sku = ${purchase.sku} already acknowledged, set payed state is " +
                                    "true.delete processPurchase from local db. processPurchase order size is" +
                                " : ${localCacheBillingClient.purchaseDao().getPurchasesSync().size}")
                        // Type is fixed to INAPP here, since only INAPP SKUs are classed as
                        // consumables.
                        localCacheBillingClient.gpPurchaseDao()
                            .insertOrUpdate(GpPurchase(purchase.sku, BillingClient.SkuType.INAPP, true))
                        // Writes the same (true, true) pair as disburseConsumableEntitlements on
                        // success, so both routes leave the same record.
                        localCacheBillingClient.skuDetailsDao()
                            .insertOrUpdate(purchase.sku, true, true)
                        localCacheBillingClient.purchaseDao().delete(purchase)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * If you do not acknowledge a purchase, the Google Play Store provides a refund to the users
     * within a few days.
     */
    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>) {
        nonConsumables.forEach { purchase ->
            Loger.d(LOG_TAG, "acknowledgeNonConsumablePurchasesAsync foreach it is $purchase")
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (purchase.isAcknowledged) {
                        Loger.d("BillingRepository", "sku = ${purchase.sku} already acknowledged, set payed state is true." +
                                "delete processPurchase from local db. processPurchase order size is : ${localCacheBillingClient.purchaseDao().getPurchasesSync().size}")
                        localCacheBillingClient.gpPurchaseDao()
                            .insertOrUpdate(GpPurchase(purchase.sku, skuDetailsOf(purchase).type, true))
                        localCacheBillingClient.skuDetailsDao()
                            .insertOrUpdate(purchase.sku, false, false)
                        localCacheBillingClient.purchaseDao().delete(purchase)
                    } else {
                        val skuDetails = skuDetailsOf(purchase)
                        Axis.getService(IBillingReportService::class.java)?.getBillingReport()?.
                        confirmBillingStart(skuDetails.sku, SubscriptionPeriod.toHiidoData(application, skuDetails.subscriptionPeriod),
                            purchase.orderId)
                        Loger.w(LOG_TAG, "sku = ${purchase.sku} has's not acknowledged, wait acknowledg")
                        var payload = purchase.developerPayload
                        Axis.getService(IDeeplinkService::class.java)?.let {
                            payload = it.getPayload()
                        }
                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .setDeveloperPayload(payload)
                                .build()
                        playStoreBillingClient.acknowledgePurchase(acknowledgeParams, AcknowledgeListener(skuDetails, purchase, this))
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stores the result of an acknowledgement in the local database on the work thread.
     */
    internal fun disburseNonConsumableEntitlement(purchase: Purchase, success:Boolean): Boolean {
        return workHandler.post {
            if (success){
                val skuDetails = skuDetailsOf(purchase)
                localCacheBillingClient.gpPurchaseDao()
                    .insertOrUpdate(GpPurchase(purchase.sku, skuDetails.type, true))
                if ( skuDetails.type == BillingClient.SkuType.SUBS ){
                    // save others
                    skuInfoList.filter {
                        // Example: subscriptions s1, s2, s3 with s2 just bought writes (false,
                        // true) for s1 and s3. s2 itself is then written (false, false) below.
                        it.getSku() != purchase.sku && it.getType() == BillingClient.SkuType.SUBS
                    }.forEach{
                        localCacheBillingClient.skuDetailsDao()
                            .insertOrUpdate(it.getSku(), false, true)
                    }
                }
                // reset current payStatus
                localCacheBillingClient.skuDetailsDao()
                    .insertOrUpdate(purchase.sku, false, false)
                localCacheBillingClient.purchaseDao().delete(purchase)
                // Reported to IAppsFlyerService only after the local record is updated, and only
                // on success.
                Axis.getService(IAppsFlyerService::class.java)?.purchaseSuccess(purchase.orderId)
            }else{
                val skuDetails = skuDetailsOf(purchase)
                localCacheBillingClient.gpPurchaseDao()
                    .delete(GpPurchase(purchase.sku, skuDetails.type, false))
                localCacheBillingClient.skuDetailsDao()
                    .insertOrUpdate(purchase.sku, false, true)
            }
        }
    }

    /**
     * Consumable twin of disburseNonConsumableEntitlement, with the type fixed to INAPP. On
     * success the cache entry is deleted and AppsFlyer is told. On failure the entry is kept for a
     * retry and (sku, true, true) is still written.
     */
    internal fun disburseConsumableEntitlements(purchase: Purchase, success:Boolean): Boolean {
        return workHandler.post {
            Loger.w(LOG_TAG, "disburseConsumableEntitlements, sku = ${purchase.sku} success = ${success}")
            if (success){
                localCacheBillingClient.gpPurchaseDao()
                    .insertOrUpdate(GpPurchase(purchase.sku, BillingClient.SkuType.INAPP, true))
                // reset current payStatus
                localCacheBillingClient.skuDetailsDao()
                    .insertOrUpdate(purchase.sku, true, true)
                localCacheBillingClient.purchaseDao().delete(purchase)
                Axis.getService(IAppsFlyerService::class.java)?.purchaseSuccess(purchase.orderId)
            } else {
                localCacheBillingClient.gpPurchaseDao()
                    .delete(GpPurchase(purchase.sku, BillingClient.SkuType.INAPP, false))
                localCacheBillingClient.skuDetailsDao()
                    .insertOrUpdate(purchase.sku, true, true)
            }
        }
    }

    //    check google play is support
    var billingSupport = false

    /**
     * The inferred return type is MutableLiveData, so callers can also clear or set the pending
     * SKU.
     */
    fun getPendingOrderLiveData() = pendingOrderLiveData

    /**
     * One request per SKU type. An empty skuList is still sent.
     */
    private fun querySkuDetailsAsync(skuType:String, skuList: List<String>){
        // Creating a skuDetails list, passing it into SkuDetailsParams, then calling querySkuDetailsAsync with that list of SkuDetailsParams.
        val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType).build()
        Loger.d(LOG_TAG, "querySkuDetailsAsync for $skuType")
        // SkuDetailsListener stores the result in the local database.
        playStoreBillingClient.querySkuDetailsAsync(params, SkuDetailsListener(this))
    }

    /**
     * Does nothing until the client is ready. onBillingSetupFinished and config updates call it
     * again later.
     */
    private fun queryProductAsync() {
        if (playStoreBillingClient.isReady){
            val inappList = skuInfoList.filter {
                it.getType() == BillingClient.SkuType.INAPP
            }.map { it.getSku() }
            querySkuDetailsAsync(BillingClient.SkuType.INAPP, inappList)
            val subsList = skuInfoList.filter {
                it.getType() == BillingClient.SkuType.SUBS
            }.map { it.getSku() }
            querySkuDetailsAsync(BillingClient.SkuType.SUBS, subsList)
        }
    }

    /**
     * SKU details stored in the local database.
     */
    val allSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> by lazy {
        // The first read opens the database if startDataSourceConnections has not run yet. Being
        // lazy, every later read returns the same LiveData.
        if (!this::localCacheBillingClient.isInitialized) {
            localCacheBillingClient =
                LocalBillingDb.getInstance(application)
        }
        localCacheBillingClient.skuDetailsDao()
            .getGooglePaySkuDetails()
    }

    fun endDataSourceConnections() {
        // Throws if startDataSourceConnections never ran, because playStoreBillingClient is
        // lateinit.
        playStoreBillingClient.endConnection()
        Loger.d(LOG_TAG, "endDataSourceConnections")
    }

    /**
     * {@link LiveData} of the {@link GpPurchase} list in the local database.
     */
    val purchasedLiveData: LiveData<List<GpPurchase>> by lazy {
        if (!this::localCacheBillingClient.isInitialized){
            localCacheBillingClient = LocalBillingDb.getInstance(application)
        }
        localCacheBillingClient.gpPurchaseDao().getPurchases()
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // Rebuilds SkuDetails from the JSON stored with the augmented details.
        launchBillingFlow(activity, SkuDetails(augmentedSkuDetails.getOriginalJson()))
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        // purchasedLiveData.value is only loaded while someone observes it. When it is null,
        // oldSku is null and the flow is a plain purchase. Otherwise the last paid row with a
        // configured SUBS SKU is replaced. Example: rows [coin paid, s1 paid, s2 unpaid] give s1.
        val oldSubscriptionSku = purchasedLiveData.value?.filter {
            it.getPayed()
        }?.lastOrNull {
            skuInfoList.filter {
                it.getType() == BillingClient.SkuType.SUBS
            }.map {
                it.getSku()
            }.contains(it.getSku())
        }?.getSku()

        // Sends an MD5 hex digest of the IMSI as the account id rather than the raw value.
        val imsi = DigestUtils.md5Hex(AppUtils.getImsi())

        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setOldSku(oldSubscriptionSku)
            .setAccountId(imsi)
            .build()
        playStoreBillingClient.launchBillingFlow(activity, flowParams)
    }


    private fun isSubscriptionSupported():Boolean{
        val subsResult = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        var retVal = false
        // A disconnect starts a reconnect and reports false, so subscriptions are skipped this
        // time. The OK setup that follows calls queryPurchasesAsync again.
        when (subsResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
            BillingClient.BillingResponseCode.OK -> {
                retVal = true
            }
            else -> {
                Loger.w(LOG_TAG, "isSubscriptionSupported() error: ${subsResult.debugMessage}")
            }
        }
        return retVal
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    private fun queryPurchasesAsync(){
        // Not ready yet: onBillingSetupFinished calls this again once setup succeeds.
        if (!playStoreBillingClient.isReady){
            Loger.w(LOG_TAG, "waiting billing setup finish.will auto queryPurchasesAsync again.")
            return
        }
        Loger.d(LOG_TAG, "queryPurchasesAsync called")
        val purchasesResult = HashSet<Purchase>()
        // queryPurchases returns its result directly on the caller's thread; only processPurchases
        // moves to the work thread. The HashSet merges the INAPP and SUBS results.
        var result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        Loger.d(LOG_TAG, "queryPurchasesAsync INAPP results: ${result.purchasesList?.size}")
        result.purchasesList?.let { purchasesResult.addAll(it) }
        if (isSubscriptionSupported()){
            result  = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
            result.purchasesList?.let { purchasesResult.addAll(it) }
            Loger.d(LOG_TAG, "queryPurchasesAsync SUBS results: ${result.purchasesList?.size}")
        }
        processPurchases(purchasesResult)
    }

    /**
     * Called by the Billing Library when new purchases are detected.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Joins the SKUs with "|" for the report: [a, b] gives "a|b", and a null or empty list
        // gives "".
        var sku = ""
        purchases?.forEachIndexed { index, purchase ->
            sku += if (index + 1 == purchases.size){
                purchase.sku
            } else{
                purchase.sku + "|"
            }
        }
        Axis.getService(IBillingReportService::class.java)?.
                getBillingReport()?.
                    apply {
                        onPurchasesUpdated(sku, billingResult.responseCode, billingResult.debugMessage)
                    }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
            BillingClient.BillingResponseCode.OK -> {
                // Will handle signature verification, consumables, and updating the local cache
                purchases?.apply { processPurchases(this.toSet()) }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->{
                Loger.d(LOG_TAG, "item already owned, ${billingResult.debugMessage}")
                // Re-reads owned purchases so the local record catches up with the item Play
                // already holds.
                queryPurchasesAsync()
            }
            else -> {
                // Log any other error codes.
                Loger.i(LOG_TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * The thread is started before its looper is used for workHandler. Because observeForever
     * asserts the main thread, the first getInstance call must happen on the main thread. The
     * observer is never removed, so it lives as long as the process.
     */
    init {
        skuInfoList = CopyOnWriteArrayList(SkuConfig.getSkuHistoryList())
        workHandlerThread = HandlerThread("billing work handler thread")
        workHandlerThread.start()
        workHandler = Handler(workHandlerThread.looper)
        SkuConfig.getSkuInfoLiveData().observeForever(object : Observer<List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo>> {
            override fun onChanged(result: List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo>?) {
                // Updates arriving before the database is opened are dropped. skuInfoList then
                // keeps the history list until a later update.
                if (!this@BillingRepository::localCacheBillingClient.isInitialized){
                    return
                }
                result?.run {
                    // Null or empty config never clears the current SKU list.
                    if (!isNullOrEmpty()){
                        KLog.info(LOG_TAG, "config update")
                        forEach {
                            KLog.info(LOG_TAG, "sku = ${it.getSku()}, discount = ${it.getDiscount()}")
                        }
                        skuInfoList.clear()
                        skuInfoList.addAll(result)
                        queryProductAsync()
                        // Both queries are skipped until the client is ready.
                        queryPurchasesAsync()
                    }
                }
            }
        })
    }

    /**
     * Database work from the setup callbacks reads localCacheBillingClient, which is assigned
     * right after the connection is started.
     */
    fun startDataSourceConnections() {
        Loger.d(LOG_TAG, "startDataSourceConnections")
        instantiateAndConnectToPlayBillingService()
        localCacheBillingClient = LocalBillingDb.getInstance(application)
    }

    /**
     * Replaces the configured list before querying, so the purchases found are judged against the
     * new SKUs. If the client is not ready, only the list changes until setup succeeds.
     */
    fun queryPurchasesAsync(skuInfoList: List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo>) {
        this.skuInfoList.clear()
        this.skuInfoList.addAll(skuInfoList)
        queryPurchasesAsync()
        Axis.getService(IBillingReportService::class.java)?.
        getBillingReport()?.apply {
            requestProduct()
        }
    }

}
