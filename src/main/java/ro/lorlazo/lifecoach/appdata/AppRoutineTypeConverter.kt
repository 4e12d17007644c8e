/*
 * Lets Room keep a routine's ActionInfo list in one text column. Writing turns the list into a
 * JSON array of name/description objects, and reading turns that text back into a list.
 */
package ro.lorlazo.lifecoach.appdata

import androidx.room.TypeConverter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ro.lorlazo.lifecoach.routines.data.ActionInfo

import timber.log.Timber

class AppRoutineTypeConverter {
    companion object {
        private const val JKEY_NAME = "name"
        private const val JKEY_DESCRIPTION = "description"
    }

    @TypeConverter
    fun fromActionsListToString(items: List<ActionInfo>): String
        = JSONArray().run {
            for (action in items) {
                JSONObject().let {
                    // ActionInfo.title is written under the name key, the same key that the reader
                    // below and the network parser read.
                    it.put(JKEY_NAME, action.title)
                    it.put(JKEY_DESCRIPTION, action.description)

                    put(it)
                }
            }

            toString()
        }

    @TypeConverter
    fun fromStringToActionsList(input: String): List<ActionInfo>
        = try {
            mutableListOf<ActionInfo>().apply {
                val actions = JSONArray(input)
                for (i in 0 until actions.length()) {
                    // Entries that are not objects are skipped, and missing keys read as empty
                    // strings.
                    val item = actions.optJSONObject(i) ?: continue

                    val name = item.optString(JKEY_NAME)
                    val description = item.optString(JKEY_DESCRIPTION)

                    val actionInfo = ActionInfo(name, description)
                    add(actionInfo)
                }
            }
        }
        catch (ex: JSONException) {
            Timber.e("Error converting json array to list on TypeConverter")
            emptyList()
        }
}
