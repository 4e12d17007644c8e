/*
 * Room entity for one row of the apps table, holding Romanian and English texts, links, a shown
 * flag and a priority. The unique app_id index lets replace-on-conflict inserts overwrite an app
 * with the same app_id.
 */
package ro.lorlazo.swissknife.apps

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Locale

/**
 * Class that describes the other apps.
 */
@Entity(
    tableName = "apps", indices = [
        Index("app_id", name = "app_idx", orders = [Index.Order.ASC], unique = true)
    ]
)
/**
 * An id of 0 makes Room generate one, and isActive is stored in the is_shown column.
 */
class MoreApp(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "app_id") val appId: String,
    @ColumnInfo(name = "app_name_ro") val appNameRo: String,
    @ColumnInfo(name = "app_name_en") val appNameEn: String,
    @ColumnInfo(name = "app_description_ro") val appDescriptionRo: String,
    @ColumnInfo(name = "app_description_en") val appDescriptionEn: String,
    @ColumnInfo(name = "play_store_url") val playStoreUrl: String,
    @ColumnInfo(name = "app_image") val iconUrl: String,
    @ColumnInfo(name = "is_shown") var isActive: Boolean,
    @ColumnInfo(name = "priority") val priority: Int = 0,
) {
    /**
     * Read on every access, so a locale language of ro gives the Romanian name and any other, such
     * as de, gives English.
     */
    val name get() = if (Locale.getDefault().language == "ro") appNameRo else appNameEn
    val description get() = if (Locale.getDefault().language == "ro") appDescriptionRo else appDescriptionEn
}
