/*
 * Defines the Room database that holds the user_log and purchase_log tables and hands out one
 * lazily built instance through getInstance(). Callers get the DAOs from that instance. The
 * companion's type strings are the values stored in UserLog.type and used as UserLogDao's default
 * query filters.
 */
package ro.lorlazo.lifecoach.userlog

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.userlog.dao.UserLogDao
import ro.lorlazo.lifecoach.userlog.dao.UserPurchaseDao
import ro.lorlazo.lifecoach.userlog.data.PurchaseLog
import ro.lorlazo.lifecoach.userlog.data.UserLog

/**
 * With exportSchema off and no migrations given, raising this version makes the builder below drop
 * and recreate both tables, which loses all stored logs.
 */
@Database(entities = [UserLog::class, PurchaseLog::class], version = 4, exportSchema = false)
abstract class UserLogDatabase : RoomDatabase() {

    abstract fun userLogDao(): UserLogDao

    abstract fun userPurchaseDao(): UserPurchaseDao

    companion object {
        const val TYPE_MOOD = "mood"
        const val TYPE_GOAL = "goal"
        const val TYPE_HABIT = "habit"
        const val TYPE_RAINBOW = "rainbow"
        const val TYPE_MANTRA = "mantra"

        const val DEFAULT_ID = 0

        @Volatile
        private var instance: UserLogDatabase? = null

        fun getInstance(): UserLogDatabase {
            // Returns the cached instance once it is set. Otherwise it builds the database from
            // the application context and caches it for later calls.
            return instance ?: Room.databaseBuilder(
                // we use application context
                ApplicationClass.INSTANCE,
                UserLogDatabase::class.java, "user-log-db"
            )
                // recreates the database if no migration was found
                .fallbackToDestructiveMigration()
                .build().also { instance = it }
        }
    }
}
