/*
 * Room queries over the app_routines table: observable reads ordered by name, a bulk insert that
 * replaces rows on conflict, and a delete of every row.
 */
package ro.lorlazo.lifecoach.appdata

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AppDataDao {
    @Query("SELECT * FROM app_routines ORDER BY name")
    fun getAppRoutines(): LiveData<List<AppRoutine>>

    @Query("SELECT * FROM app_routines WHERE is_active IS 1 ORDER BY name")
    fun getActiveAppRoutines(): LiveData<List<AppRoutine>>

    /**
     * A row whose id matches an existing row overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoutines(routinesList: List<AppRoutine>)

    @Query("DELETE FROM app_routines")
    fun clear(): Int
}
