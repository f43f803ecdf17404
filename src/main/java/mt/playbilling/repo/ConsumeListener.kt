/*
 * Callback for a Play Billing consume request: reports the result for the purchase's sku, logs it,
 * and passes success or failure to the repository's disburseConsumableEntitlements.
 */
package mt.playbilling.repo

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import mt.playbilling.util.Loger
import mt.service.billing.IBillingReportService
import mt.service.billing.anno.SubscriptionPeriod

import tv.athena.core.axis.Axis

/**
 * 付款后承诺购买最后给用户道具的监听回调
 */
 class ConsumeListener constructor(private val purchase: Purchase,
                                   private val skuDetails: SkuDetails,
                                   private val repository: BillingRepository
                                   ) : ConsumeResponseListener {
    /**
     * outToken is not read; the purchase given to the constructor identifies what was consumed.
     */
    override fun onConsumeResponse(result: BillingResult, outToken: String) {

        // Reported before the branch, so failed consumes are reported too; nothing is sent when
        // the service or its billingReport is missing.
        Axis.getService(IBillingReportService::class.java)?.billingReport?.confirmBillingResult(purchase.sku,
            result.responseCode,
            result.debugMessage,
            skuDetails.title,
            SubscriptionPeriod.toHiidoData(repository.application, skuDetails.subscriptionPeriod),
            purchase.orderId)

        Loger.w("BillingRepository", "handleConsumablePurchasesAsync consumeAsync, sku = ${purchase.sku}" + "responseCode = ${result.responseCode}, message = ${result.debugMessage}")

        // Any code other than 0 (BillingResponseCode.OK) counts as a failed consume.
        if (result.responseCode != 0) {
            // Handle the error acknowledging purchases.
            repository.disburseConsumableEntitlements(purchase, false)
            Loger.w("BillingRepository", "sku = ${purchase.sku}" + " consumable failure, code = ${result.responseCode}, message = ${result.debugMessage}")
        } else {
            repository.disburseConsumableEntitlements(purchase, true)
        }
    }

}
