package ro.lorlazo.swissknife.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ro.lorlazo.swissknife.apps.AppsDao
import ro.lorlazo.swissknife.apps.MoreApp

/**
 * Version 1 with no migrations, so a change to MoreApp needs a version bump and a migration, or
 * Room fails on open.
 */
@Database(
    entities = [MoreApp::class],
    version = 1,
    exportSchema = false,
)
abstract class SKDatabase : RoomDatabase() {

    /**
     * Connect DAO.
     */
    abstract fun appsDao(): AppsDao

    companion object {
        /**
         * Default `ID` value for all entries.
         * Will require a new `@Insert` call so that new `ID` is generated.
         */
        const val DEFAULT_ID = 0L

        /**
         * The only instance of the DB.
         */
        @Volatile
        private var instance: SKDatabase? = null

        /**
         * Method that only initialized the class if needed, and then will return the instance of the DB.
         */
        @Synchronized
        fun getInstance(ctx: Context): SKDatabase {
            // Built on the first call only; the context given then is held for the life of this
            // instance.
            return instance ?: Room.databaseBuilder(
                ctx,
                SKDatabase::class.java,
                "sk-lib-database"
            ).build().also { instance = it }
        }
    }
}
