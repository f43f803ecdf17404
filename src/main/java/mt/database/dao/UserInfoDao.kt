/*
 * Room access to the user_info table; insertOrUpdate looks a row up by hdid and then inserts or
 * updates it inside one transaction.
 */
package mt.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import mt.database.entity.UserInfo

/**
 * @Description Room database user information
 */

@Dao
interface UserInfoDao {
    /**
     * Room runs this query off the caller's thread and emits again whenever user_info changes.
     */
    @Query("SELECT * FROM user_info")
    fun getUserInfo(): LiveData<List<UserInfo>>

    /**
     * Blocking lookup; returns null when no row has this hdid.
     */
    @Query("SELECT * FROM user_info WHERE hdid=:hdid")
    fun getUserInfo(hdid: String): UserInfo?

    @Query("DELETE FROM user_info")
    fun deleteAll()

    @Query("DELETE FROM user_info WHERE hdid=:hdid")
    fun delete(hdid: String)

    @Delete
    fun delete(vararg userInfo: UserInfo)

    @Update
    fun update(userInfo: UserInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userInfo: UserInfo)

    /**
     * One transaction covers all the inserts, so a failure stores none of them; an empty call does
     * nothing.
     */
    @Transaction
    fun insert(vararg userInfo: UserInfo) {
        userInfo.forEach { insert(it) }
    }
    @Transaction
    fun insertOrUpdate(userInfo: UserInfo) {
        val oldOne = getUserInfo(userInfo.hdid)
        // With no row yet it inserts; otherwise update matches the existing row by the entity's
        // primary key.
        if (oldOne == null) {
            insert(userInfo)
        } else {
            update(userInfo)
        }
    }
}
