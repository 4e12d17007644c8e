/*
 * Room entity for one app_routines row; its action list is stored through the database's type
 * converter.
 */
package ro.lorlazo.lifecoach.appdata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import ro.lorlazo.lifecoach.routines.data.ActionInfo

@Entity(tableName = "app_routines")
data class AppRoutine(
    @PrimaryKey val id: String,
    val name: String,
    val description: String,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    val actions: List<ActionInfo>,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "is_habit") val isHabit: Boolean,
    @ColumnInfo(name = "is_free") val isFree: Boolean
) {
    /**
     * The no-argument form builds a blank routine, which the repository returns when an id is not
     * found.
     */
    constructor() : this("", "", "", "", emptyList(), false, false, false)
}
