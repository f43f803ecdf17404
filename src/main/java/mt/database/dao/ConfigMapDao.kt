package mt.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import mt.database.entity.ConfigMap

/** Key/value settings of the billing module. */
@Dao
interface ConfigMapDao {
    @Delete
    fun delete(vararg configMap: ConfigMap)

    @Query("DELETE FROM config_map")
    fun deleteAll()

    @Query("SELECT * FROM config_map")
    fun getConfigMap(): LiveData<List<ConfigMap>>

    @Query("SELECT * FROM config_map")
    fun getConfigMapSync(): List<ConfigMap>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(configMap: ConfigMap)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg configMap: ConfigMap)

    @Transaction
    fun insertOrUpdate(configMap: ConfigMap) {
        if (getConfigMap(configMap.key) == null) insert(configMap) else update(configMap)
    }

    @Update
    fun update(configMap: ConfigMap)

    @Query("SELECT * FROM config_map WHERE `key` = :key")
    fun getConfigMap(key: String): ConfigMap?

    @Query("DELETE FROM config_map WHERE `key` = :key")
    fun delete(key: String)
}
