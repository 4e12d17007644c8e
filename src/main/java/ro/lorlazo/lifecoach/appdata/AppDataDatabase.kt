/*
 * Room database with the AppRoutine table as its single entity, storing action lists through
 * AppRoutineTypeConverter. The companion caches the first built instance and hands it out from
 * getInstance.
 */
package ro.lorlazo.lifecoach.appdata

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import ro.lorlazo.lifecoach.ApplicationClass

@Database(entities = [AppRoutine::class], version = 1, exportSchema = false)
@TypeConverters(AppRoutineTypeConverter::class)
abstract class AppDataDatabase: RoomDatabase() {
    abstract fun appDataDao(): AppDataDao

    companion object {
        @Volatile
        private var instance: AppDataDatabase? = null

        /**
         * AppDataDatabase is always single instance and we provide its accessor factory method on getInstance
         */
        fun getInstance(): AppDataDatabase {
            // Builds on the application context from ApplicationClass.INSTANCE. A version change
            // with no migration drops and recreates the tables.
            return instance ?: Room.databaseBuilder(ApplicationClass.INSTANCE, AppDataDatabase::class.java,
                "app-data-db"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
