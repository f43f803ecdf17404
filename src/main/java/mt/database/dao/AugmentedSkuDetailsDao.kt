package mt.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.android.billingclient.api.SkuDetails
import mt.database.entity.AugmentedSkuDetails
import mt.database.entity.ProductInfo

/**
 * Products: Google Play ones (payType 'googlepay', filled from the store's SkuDetails) and
 * third-party ones (payType 'thirdpay').
 */
@Dao
interface AugmentedSkuDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg skuDetail: AugmentedSkuDetails)

    /** Stores the store's details of each product; flags and config columns of a known row stay. */
    @Transaction
    fun insertOrUpdate(skuDetailsList: List<SkuDetails>) {
        skuDetailsList.forEach {
            val old = getById(it.sku)
            insert(AugmentedSkuDetails(old?.canPurchase ?: true, old?.consumables ?: false, it.sku, it.type,
                it.price, it.priceCurrencyCode, it.title, it.description, it.originalJson, PAY_TYPE_GOOGLE,
                old?.isDefault ?: false, old?.discount, old?.expireDate))
        }
    }

    @Transaction
    fun insertOrUpdate(sku: String, consumables: Boolean, canPurchase: Boolean) {
        if (getById(sku) == null) {
            insert(AugmentedSkuDetails(canPurchase, consumables, sku, null, null, null, null, null,
                null, PAY_TYPE_GOOGLE, false, null, null))
        } else {
            update(sku, consumables, canPurchase)
        }
    }

    @Transaction
    fun insertOrUpdate(sku: String, consumables: Boolean, discount: String?, type: String?, isDefault: Boolean, payType: String) {
        if (getById(sku) == null) {
            insert(AugmentedSkuDetails(true, consumables, sku, type, null, null, null, null,
                null, payType, isDefault, discount, null))
        } else {
            update(sku, consumables, discount, type, isDefault, payType)
        }
    }

    @Transaction
    fun insertOrUpdate(sku: String, title: String?, description: String?, isDefault: Boolean, discount: String?, payType: String, expireDate: Long?) {
        val old = getById(sku)
        if (old == null) {
            insert(AugmentedSkuDetails(true, false, sku, null, null, null, title, description,
                null, payType, isDefault, discount, expireDate))
        } else {
            insert(AugmentedSkuDetails(old.canPurchase, old.consumables, sku, old.type, old.price,
                old.currency, title, description, old.originalJson, payType, isDefault, discount, expireDate))
        }
    }

    @Transaction
    fun insertOrUpdate(productInfo: ProductInfo) {
        if (getById(productInfo.prodId) != null) {
            update(productInfo.prodId, productInfo.amount, productInfo.currency)
        }
    }

    @Query("DELETE FROM AugmentedSkuDetails WHERE payType = 'thirdpay'")
    fun deleteThirdPartyProduct()

    @Query("DELETE FROM AugmentedSkuDetails WHERE payType = 'thirdpay' and sku = :sku")
    fun deleteThirdPartyProduct(sku: String)

    @Query("DELETE FROM AugmentedSkuDetails WHERE payType = 'googlepay'")
    fun deleteGooglePayProduct()

    @Query("UPDATE AugmentedSkuDetails SET consumables = :consumables, canPurchase = :canPurchase WHERE sku = :sku")
    fun update(sku: String, consumables: Boolean, canPurchase: Boolean)

    @Query("UPDATE AugmentedSkuDetails SET price = :price, currency = :currency WHERE sku = :sku")
    fun update(sku: String, price: String?, currency: String?)

    @Query("UPDATE AugmentedSkuDetails SET title = :title, description = :description, isDefault = :isDefault, discount = :discount, payType = :payType WHERE sku = :sku")
    fun update(sku: String, title: String?, description: String?, isDefault: Boolean, discount: String?, payType: String)

    @Query("UPDATE AugmentedSkuDetails SET consumables = :consumables, discount = :discount, isDefault = :isDefault, payType = :payType, type = :type WHERE sku = :sku")
    fun update(sku: String, consumables: Boolean, discount: String?, type: String?, isDefault: Boolean, payType: String)

    @Query("UPDATE AugmentedSkuDetails SET canPurchase = :canPurchase WHERE sku = :sku")
    fun update(sku: String, canPurchase: Boolean)

    @Query("SELECT * FROM AugmentedSkuDetails WHERE sku = :sku")
    fun getById(sku: String): AugmentedSkuDetails?

    @Query("SELECT * FROM AugmentedSkuDetails where payType = 'googlepay' and (originalJson is not null and originalJson is not '')")
    fun getGooglePaySkuDetails(): LiveData<List<AugmentedSkuDetails>>

    @Query("SELECT * FROM AugmentedSkuDetails where payType = 'thirdpay'")
    fun getThirdPartyPaySkuDetails(): LiveData<List<AugmentedSkuDetails>>

    @Query("SELECT * FROM AugmentedSkuDetails where payType = 'thirdpay'")
    fun getThirdPartyPaySkuDetailsSync(): List<AugmentedSkuDetails>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp' and payType = 'googlepay' and (originalJson is not null and originalJson is not '')")
    fun getInappSkuDetails(): LiveData<List<AugmentedSkuDetails>>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs' and payType = 'googlepay' and (originalJson is not null and originalJson is not '')")
    fun getSubscriptionSkuDetails(): LiveData<List<AugmentedSkuDetails>>

    companion object {
        const val PAY_TYPE_GOOGLE = "googlepay"
    }
}
