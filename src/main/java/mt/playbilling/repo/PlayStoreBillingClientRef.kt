/*
 * Bound property reference over BillingRepository.playStoreBillingClient: get and set go to that
 * property on the repository passed in, and name, owner and signature describe it to Kotlin
 * reflection.
 */
package mt.playbilling.repo

import com.android.billingclient.api.BillingClient

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * PlayStore服务代理
 */
class PlayStoreBillingClientRef(repository: BillingRepository) : MutablePropertyReference0(repository) {

    override fun get(): Any? {
        return (this.receiver as BillingRepository).playStoreBillingClient
    }

    /**
     * Throws when value is null or not a BillingClient.
     */
    override fun set(value: Any?) {
        (this.receiver as BillingRepository).playStoreBillingClient = value as BillingClient
    }

    override val name: String
        get() = "playStoreBillingClient"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BillingRepository::class.java)
    }

    /**
     * JVM getter descriptor: takes no arguments and returns BillingClient.
     */
    override fun getSignature(): String {
        return "getPlayStoreBillingClient()Lcom/android/billingclient/api/BillingClient;"
    }

}
