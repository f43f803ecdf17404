/*
 * Receives the Play Store product list: logs each sku, reports whether the query succeeded, and on
 * success stores the returned SkuDetails in the local database through the repository's work
 * handler.
 */
package mt.playbilling.repo

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

import mt.playbilling.util.Loger
import mt.service.billing.IBillingReportService

import tv.athena.core.axis.Axis
import tv.athena.klog.api.KLog

/**
 * 获取playstore平台所有商品列表
 */
 class SkuDetailsListener constructor(private val repository: BillingRepository) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        KLog.info("BillingRepository", "querySkuDetailsAsync billingResult = ${result.responseCode}")
        skuDetailsList?.forEach {
            KLog.info("BillingRepository", "skuDetails = ${it.sku}")
        }
        // On failure the local cache is left as it was.
        if (result.responseCode != 0) {
            Loger.e("BillingRepository", result.debugMessage)

            Axis.getService(IBillingReportService::class.java)?.billingReport?.requestProductComplate(false, null)
        } else {
            Axis.getService(IBillingReportService::class.java)?.billingReport?.requestProductComplate(true, null)

            // The write is posted to workHandler so it runs on that handler's thread instead of
            // the one delivering this callback.
            repository.workHandler.post {
                // A successful but null or empty list is still reported as success, yet nothing is
                // stored.
                if (!skuDetailsList.isNullOrEmpty()) {
                    repository.localCacheBillingClient.skuDetailsDao()
                        .insertOrUpdate(skuDetailsList)
                }
            }
        }
    }
}
