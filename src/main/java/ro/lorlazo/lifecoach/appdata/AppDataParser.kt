/*
 * Turns the routines JSON array from the network into AppRoutine objects. parseAppRoutines walks
 * the array and passes each object element to parseAppRoutine. That method builds the nested
 * ActionInfo list and fills the scalar fields. Parsing is lenient: elements that are not objects
 * are skipped, and missing keys take the opt* defaults instead of throwing.
 */
package ro.lorlazo.lifecoach.appdata

import org.json.JSONArray
import org.json.JSONObject

import ro.lorlazo.lifecoach.routines.data.ActionInfo

object AppDataParser {
    private const val JKEY_ID                  = "id"
    private const val JKEY_IS_HABIT            = "is_habit"
    private const val JKEY_NAME                = "name"
    private const val JKEY_DESCRIPTION         = "description"
    private const val JKEY_IMAGE_URL           = "image_url"
    private const val JKEY_IS_ACTIVE           = "is_active"
    private const val JKEY_IS_FREE             = "is_free"
    private const val JKEY_ACTIONS             = "actions"


    fun parseAppRoutines(routinesArray: JSONArray): List<AppRoutine> {
        val routinesList = mutableListOf<AppRoutine>()

        for (i in 0 until routinesArray.length()) {
            // Nulls, strings and other non-object entries are dropped, so the result can be
            // shorter than the input array.
            val elementObject = routinesArray.optJSONObject(i) ?: continue
            val routine = parseAppRoutine(elementObject)
            routinesList.add(routine)
        }

        return routinesList
    }

    private fun parseAppRoutine(routineData: JSONObject): AppRoutine {

        val actionsList = mutableListOf<ActionInfo>()

        // A missing actions key, or one that is not an array, gives a routine with no actions.
        val actionsJson = routineData.optJSONArray(JKEY_ACTIONS) ?: JSONArray()

        for (i in 0 until actionsJson.length()) {
            val item = actionsJson.optJSONObject(i) ?: continue

            val name = item.optString(JKEY_NAME)
            val description = item.optString(JKEY_DESCRIPTION)
            actionsList.add(ActionInfo(name, description))
        }

        // The id is read as an int and stored as text, so a missing id becomes "0". Absent strings
        // become empty and absent flags become false.
        return AppRoutine(
            id = routineData.optInt(JKEY_ID).toString(),
            name = routineData.optString(JKEY_NAME),
            description = routineData.optString(JKEY_DESCRIPTION),
            imageUrl = routineData.optString(JKEY_IMAGE_URL),
            isActive = routineData.optBoolean(JKEY_IS_ACTIVE),
            isHabit = routineData.optBoolean(JKEY_IS_HABIT),
            isFree = routineData.optBoolean(JKEY_IS_FREE),
            actions = actionsList
        )
    }
}
