/*
 * Room DAO for user_log. It has four type-filtered reads that return rows newest first, an insert
 * keyed by itemID, and deletes. Each read's default type matches its name, but passing another
 * type returns that type's rows instead.
 */
package ro.lorlazo.lifecoach.userlog.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog

@Dao
interface UserLogDao {

    @Query("SELECT * FROM user_log WHERE type = :type  ORDER BY lastUpdate DESC")
    fun getMoods(type: String = UserLogDatabase.TYPE_MOOD): List<UserLog>

    @Query("SELECT * FROM user_log WHERE type = :type ORDER BY lastUpdate DESC")
    fun getGoals(type: String = UserLogDatabase.TYPE_GOAL): List<UserLog>

    @Query("SELECT * FROM user_log WHERE type = :type ORDER BY lastUpdate DESC")
    fun getHabits(type: String = UserLogDatabase.TYPE_HABIT): List<UserLog>

    @Query("SELECT * FROM user_log WHERE type = :type ORDER BY lastUpdate DESC")
    fun getRainbow(type: String = UserLogDatabase.TYPE_RAINBOW): List<UserLog>

    /**
     * REPLACE means inserting an existing itemID overwrites that row, for example to refresh
     * lastUpdate. It returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserLog(userLog: UserLog): Long

    /**
     * Returns the number of rows deleted, which is 0 when itemID is absent.
     */
    @Query("DELETE FROM user_log WHERE itemID = :itemID")
    fun deleteUserLog(itemID: String): Int

    @Query("DELETE FROM user_log")
    fun clearUserLogs()
}
