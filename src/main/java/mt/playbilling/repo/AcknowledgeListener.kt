/*
 * Callback for a Play Billing acknowledge request: it reports the result for the product, logs it,
 * then passes the outcome as a true or false flag to the repository's
 * disburseNonConsumableEntitlement for this purchase.
 */
package mt.playbilling.repo

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import mt.playbilling.util.Loger
import mt.service.billing.IBillingReportService
import mt.service.billing.anno.SubscriptionPeriod

import tv.athena.core.axis.Axis

/**
 * 处理未被确认商品
 */

class AcknowledgeListener constructor(private val skuDetails: SkuDetails,
                                      private val purchase: Purchase,
                                      private val repository: BillingRepository
                                      ) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {

        // The report is sent before the branch, so failed acknowledgements are reported too; the
        // safe calls skip it when no IBillingReportService is registered or it has no
        // billingReport.
        Axis.getService(IBillingReportService::class.java)?.billingReport?.confirmBillingResult(skuDetails.sku,
            result.responseCode,
            result.debugMessage,
            skuDetails.title,
            SubscriptionPeriod.toHiidoData(repository.application, skuDetails.subscriptionPeriod),
            purchase.orderId)


        Loger.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync response message is ${result.debugMessage}, code = ${result.responseCode}")

        // 0 is BillingResponseCode.OK; every other code, such as a network or service error,
        // counts as a failed acknowledgement.
        if (result.responseCode != 0) {
            Loger.w("BillingRepository", "acknowledgeNonConsumablePurchases sku : ${purchase.sku}" + "failure" + ", code ${result.responseCode}" + ", message = ${result.debugMessage}")
            // Handle the error acknowledging purchases.
            repository.disburseNonConsumableEntitlement(purchase, false)
        } else {
            Loger.w("BillingRepository", "acknowledgeNonConsumablePurchases sku : ${purchase.sku}" + " success")
            // Purchase acknowledged
            repository.disburseNonConsumableEntitlement(purchase, true)
        }
    }

}
