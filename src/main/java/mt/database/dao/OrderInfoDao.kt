package mt.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import mt.database.entity.OrderInfo

/** Third-party payment orders. */
@Dao
interface OrderInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: OrderInfo)

    @Delete
    fun delete(vararg data: OrderInfo)

    @Update
    fun update(vararg data: OrderInfo)

    @Query("DELETE FROM order_info")
    fun deleteAll()

    @Query("SELECT * FROM order_info ORDER BY orderId ASC")
    fun getOrderInfo(): LiveData<List<OrderInfo>>

    @Query("SELECT * FROM order_info ORDER BY orderId ASC")
    fun getOrderInfoSync(): List<OrderInfo>

    @Query("SELECT * FROM order_info WHERE orderId = :orderId")
    fun getOrderInfo(orderId: String): OrderInfo?

    @Query("DELETE FROM order_info WHERE orderId = :orderId")
    fun delete(orderId: String)

    @Transaction
    fun insertOrUpdate(data: OrderInfo) {
        if (getOrderInfo(data.orderId) == null) insert(data) else update(data)
    }

    @Transaction
    fun insert(vararg data: OrderInfo) {
        data.forEach { insert(it) }
    }
}
