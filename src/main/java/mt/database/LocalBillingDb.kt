package mt.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import mt.database.dao.AugmentedSkuDetailsDao
import mt.database.dao.ConfigMapDao
import mt.database.dao.GpPurchaseDao
import mt.database.dao.OrderInfoDao
import mt.database.dao.ProductInfoDao
import mt.database.dao.PurchaseDao
import mt.database.dao.UserInfoDao
import mt.database.entity.AugmentedSkuDetails
import mt.database.entity.CachedPurchase
import mt.database.entity.ConfigMap
import mt.database.entity.GpPurchase
import mt.database.entity.OrderInfo
import mt.database.entity.ProductInfo
import mt.database.entity.UserInfo

/** The billing database (schema 13); LocalBillingDb_Impl is its implementation. */
@Database(
    entities = [AugmentedSkuDetails::class, GpPurchase::class, CachedPurchase::class, OrderInfo::class,
        UserInfo::class, ProductInfo::class, ConfigMap::class],
    version = 13,
    exportSchema = false
)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun skuDetailsDao(): AugmentedSkuDetailsDao
    abstract fun gpPurchaseDao(): GpPurchaseDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun orderInfoDao(): OrderInfoDao
    abstract fun userInfoDao(): UserInfoDao
    abstract fun productInfoDao(): ProductInfoDao
    abstract fun configMapDao(): ConfigMapDao

    companion object {
        private const val DATABASE_NAME = "purchase_db"

        @Volatile
        private var INSTANCE: LocalBillingDb? = null

        @JvmStatic
        fun getInstance(context: Context): LocalBillingDb =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
