/*
 * Room entity for user_log keyed by itemID, so each item has one row. lastUpdate defaults to the
 * creation time and orders the DAO reads.
 */
package ro.lorlazo.lifecoach.userlog.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_log")
data class UserLog(@PrimaryKey val itemID: String, val type: String, val lastUpdate: Long = System.currentTimeMillis())
