/*
 * Room entity for purchase_log. An id of 0 lets Room generate the key, and timestamp defaults to
 * the creation time in milliseconds.
 */
package ro.lorlazo.lifecoach.userlog.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "purchase_log")
class PurchaseLog(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val userId: String,
    val itemId: String,
    val purchaseItem: String,
    val timestamp: Long = System.currentTimeMillis()
)
