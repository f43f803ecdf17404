package com.dorvarex.lanvivan.home.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import mt.service.billing.BillingIntentBuilder
import mt.service.billing.IBillingProxyService

internal class SubscriptionObserver(private val billingService: IBillingProxyService, private val fragment: GameDetailFragment, private val closeToOpenSubscription: Ref.BooleanRef) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            // The flag is set before posting, so later true values never open the screen again.
            // Nothing here resets it.
            if (!closeToOpenSubscription.element) {
                closeToOpenSubscription.element = true
                // Opening is deferred to the main handler rather than run inside onChanged.
                GameDetailFragment.getMainHandler(fragment).post {
                    val intent = BillingIntentBuilder()
                            .setFrom("0")
                            .setFirstSubscriptionStyle(true)
                            .build()
                    billingService.gotoSubActivity(fragment.activity!!, intent)
                }
            }
        }
    }
}
