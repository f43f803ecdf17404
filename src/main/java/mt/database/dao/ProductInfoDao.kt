package mt.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import mt.database.entity.ProductInfo

/** Third-party product prices. */
@Dao
interface ProductInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pd: ProductInfo)

    @Delete
    fun delete(vararg pd: ProductInfo)

    @Update
    fun update(pd: ProductInfo)

    @Query("DELETE FROM product_info")
    fun deleteAll()

    @Query("SELECT * FROM product_info")
    fun getProductList(): LiveData<List<ProductInfo>>

    @Query("SELECT * FROM product_info")
    fun getProductListSync(): List<ProductInfo>

    @Query("SELECT * FROM product_info WHERE prodId = :prodId")
    fun getProductInfo(prodId: String): ProductInfo?

    @Query("DELETE FROM product_info WHERE prodId = :prodId")
    fun delete(prodId: String)

    @Transaction
    fun insertOrUpdate(pd: ProductInfo) {
        if (getProductInfo(pd.prodId) == null) insert(pd) else update(pd)
    }

    @Transaction
    fun insert(vararg pd: ProductInfo) {
        pd.forEach { insert(it) }
    }
}
