/*
 * Room access interface for the apps table, offering two live queries, a replacing bulk insert and
 * a full delete.
 */
package ro.lorlazo.swissknife.apps

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface AppsDao {

    @Transaction
    @Query("SELECT * FROM apps")
    fun getAllApps(): LiveData<List<MoreApp>>

    /**
     * Leaves out the row whose app_id matches the given id and sorts the rest by highest priority
     * first.
     */
    @Transaction
    @Query("SELECT * FROM apps WHERE app_id != :excludedAppId order by priority desc")
    fun getOtherApps(excludedAppId: String): LiveData<List<MoreApp>>

    /**
     * A row with an existing unique app_id replaces the old row; the result holds the row ids Room
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertApps(apps: List<MoreApp>): List<Long>

    /**
     * Clears the data in the table.
     *
     * @return Number of rows cleared.
     */
    @Query("DELETE FROM apps")
    fun clear(): Int
}
