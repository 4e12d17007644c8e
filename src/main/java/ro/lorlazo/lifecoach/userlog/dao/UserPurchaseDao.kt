/*
 * Room DAO for purchase_log, scoped by userId. It reads or clears all rows for one user and
 * inserts single rows.
 */
package ro.lorlazo.lifecoach.userlog.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ro.lorlazo.lifecoach.userlog.data.PurchaseLog

@Dao
interface UserPurchaseDao {

    @Query("SELECT * FROM purchase_log WHERE userId = :userId")
    fun getLogs(userId: String): List<PurchaseLog>

    @Query("DELETE FROM purchase_log WHERE userId = :userId")
    fun clearLogs(userId: String)

    /**
     * Uses Room's default abort-on-conflict strategy.
     */
    @Insert
    fun addLog(purchaseLog: PurchaseLog)

}
