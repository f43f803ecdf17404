package mt.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import mt.database.entity.GpPurchase

/** Entitlements: one row per sku, payed once delivered. */
@Dao
interface GpPurchaseDao {
    @Delete
    fun delete(vararg gpPurchase: GpPurchase)

    @Query("DELETE FROM GpPurchase")
    fun deleteAll()

    @Query("SELECT * FROM GpPurchase WHERE sku = :id")
    fun getById(id: String): GpPurchase?

    @Query("SELECT * FROM GpPurchase WHERE type = 'inapp'")
    fun getInappPurchases(): LiveData<List<GpPurchase>>

    @Query("SELECT * FROM GpPurchase")
    fun getPurchases(): LiveData<List<GpPurchase>>

    @Query("SELECT * FROM GpPurchase")
    fun getPurchasesSync(): List<GpPurchase>

    @Query("SELECT * FROM GpPurchase WHERE type = 'subs'")
    fun getSubPurchases(): LiveData<List<GpPurchase>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gpPurchase: GpPurchase)

    @Transaction
    fun insert(vararg gpPurchase: GpPurchase) {
        gpPurchase.forEach { insert(it) }
    }

    @Transaction
    fun insertOrUpdate(gpPurchase: GpPurchase) {
        insert(gpPurchase)
    }

    @Query("UPDATE GpPurchase SET payed = :payed WHERE sku = :sku")
    fun update(sku: String, payed: Boolean)

    @Query("DELETE FROM GpPurchase WHERE sku = :sku")
    fun delete(sku: String)
}
