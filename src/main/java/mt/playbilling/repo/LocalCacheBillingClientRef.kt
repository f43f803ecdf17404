/*
 * Bound property reference over BillingRepository.localCacheBillingClient, so code holding it can
 * read or replace the repository's database through get and set; name, owner and signature
 * describe the property to Kotlin reflection.
 */
package mt.playbilling.repo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import mt.database.LocalBillingDb

/**
 * 本地缓存数据库访问代理
 */
class LocalCacheBillingClientRef(repository: BillingRepository) : MutablePropertyReference0(repository) {
    override fun get(): Any? {
        return (this.receiver as BillingRepository).localCacheBillingClient
    }

    /**
     * The cast fails for null or any value that is not a LocalBillingDb.
     */
    override fun set(value: Any?) {
        (this.receiver as BillingRepository).localCacheBillingClient = value as LocalBillingDb
    }

    override val name: String
        get() = "localCacheBillingClient"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BillingRepository::class.java)
    }

    override fun getSignature(): String {
        return "getLocalCacheBillingClient()Lmt/database/LocalBillingDb;"
    }

}
