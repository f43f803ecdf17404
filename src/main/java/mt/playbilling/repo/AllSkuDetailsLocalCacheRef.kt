/*
 * Hand-written bound property reference to BillingRepository.localCacheBillingClient: get and set
 * read and write that property on the repository given to the constructor, and name, owner and
 * signature describe it for Kotlin reflection.
 */
package mt.playbilling.repo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import mt.database.LocalBillingDb

// 商品列表数据库
class AllSkuDetailsLocalCacheRef(repository: BillingRepository) : MutablePropertyReference0(repository) {
    override fun get(): Any? {
        return (this.receiver as BillingRepository).localCacheBillingClient
    }

    /**
     * Throws if value is null or not a LocalBillingDb.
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
