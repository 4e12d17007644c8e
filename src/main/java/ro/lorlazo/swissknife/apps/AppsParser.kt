/*
 * Turns a JSON array of app records into MoreApp entities ready for the apps table. parseMoreApps
 * walks the array and passes each object element to parseAppItem. That method reads the fields by
 * fixed keys and builds a MoreApp with the default id, so Room generates a fresh id on insert.
 */
package ro.lorlazo.swissknife.apps

import org.json.JSONArray
import org.json.JSONObject
import ro.lorlazo.swissknife.db.SKDatabase

object AppsParser {
    // Keys for all the objects.
    private const val JKEY_APP_ID = "app_id"
    private const val JKEY_APP_NAME_RO = "app_name_ro"
    private const val JKEY_APP_NAME_EN = "app_name_en"
    private const val JKEY_APP_DESCRIPTION_RO = "app_description_ro"
    private const val JKEY_APP_DESCRIPTION_EN = "app_description_en"
    private const val JKEY_APP_URL = "app_url"
    private const val JKEY_PRIORITY = "priority"
    private const val JKEY_IS_ACTIVE = "is_active"
    private const val JKEY_APP_IMAGE_URL = "app_image"

    /**
     * Main parsing method, builds a list of [MoreApp] from a given [JSONArray].
     */
    fun parseMoreApps(result: JSONArray): List<MoreApp> {
        val apps: MutableList<MoreApp> = mutableListOf()
        for (i in 0 until result.length()) {
            // optJSONObject returns null for elements that are not objects, so they are skipped;
            // an array of five with one string yields four apps.
            result.optJSONObject(i)?.let {
                apps.add(parseAppItem(it))
            }
        }
        return apps
    }

    /**
     * Parses a [JSONObject] and creates an instance of a [MoreApp] with it.
     */
    private fun parseAppItem(item: JSONObject): MoreApp {
        // Missing keys never throw, because optString falls back to an empty string.
        val appId = item.optString(JKEY_APP_ID)
        val appNameRo = item.optString(JKEY_APP_NAME_RO)
        val appNameEn = item.optString(JKEY_APP_NAME_EN)
        val appDescRo = item.optString(JKEY_APP_DESCRIPTION_RO)
        val appDescEn = item.optString(JKEY_APP_DESCRIPTION_EN)
        val appUrl = item.optString(JKEY_APP_URL)
        val imageUrl = item.optString(JKEY_APP_IMAGE_URL)
        // A missing is_active reads as false, and a missing priority reads as 0.
        val isActive = item.optBoolean(JKEY_IS_ACTIVE)
        val priority = item.optInt(JKEY_PRIORITY)
        return MoreApp(
            id = SKDatabase.DEFAULT_ID,
            appId = appId,
            appNameRo = appNameRo,
            appNameEn = appNameEn,
            appDescriptionRo = appDescRo,
            appDescriptionEn = appDescEn,
            playStoreUrl = appUrl,
            iconUrl = imageUrl,
            isActive = isActive,
            priority = priority,
        )
    }
}
