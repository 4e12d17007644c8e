/*
 * Turns a JSON array of achievement entries into Achievement subclasses chosen by each entry's
 * category. Each entry's id, category and level_steps are read with the lenient opt getters.
 * Entries that are not objects, or that have an unknown category, are skipped.
 */
package ro.lorlazo.lifecoach.achievements

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ro.lorlazo.lifecoach.achievements.data.DaysAchievement
import ro.lorlazo.lifecoach.achievements.data.GoalsAchievement
import ro.lorlazo.lifecoach.achievements.data.HabitsAchievement
import ro.lorlazo.lifecoach.achievements.data.MoodAchievement
import ro.lorlazo.lifecoach.achievements.data.RainbowAchievement
import timber.log.Timber

object AchievementsParser {

  private val JKEY_ID: String = "id"
  private val JKEY_CATEGORY: String = "category"
  private val JKEY_LEVELS: String = "level_steps"

  private val JVAL_CATEGORY_RAINBOW: String = "rainbow"
  private val JVAL_CATEGORY_DAYS: String = "days"
  private val JVAL_CATEGORY_GOAL: String = "goal"
  private val JVAL_CATEGORY_HABIT: String = "habit"
  private val JVAL_CATEGORY_MOOD: String = "mood"

  fun parseAchievements(input: String): List<Achievement> {
    Timber.d("DebugTest -> Parsing achievements")
    val achievements: MutableList<Achievement> = mutableListOf()
    // Malformed JSON is only logged. The list added before the exception is returned, which is
    // empty when the top-level array itself cannot be parsed.
    try {
      val jArr = JSONArray(input)
      val size = jArr.length()
      for (index in 0..<size) {
        val achievementObject = jArr.optJSONObject(index) ?: continue
        val achievement = parseAchievement(achievementObject)
        Timber.d("DebugTest -> Parsed achievement:$achievement")
        if (achievement != null) achievements.add(achievement)
      }
    } catch (e: JSONException) {
      Timber.d("Exception reading achievements json")
    }
    return achievements
  }

  private fun parseAchievement(achievementObject: JSONObject): Achievement? {
    val id: String = achievementObject.optString(JKEY_ID)
    // A missing category reads as an empty string, which matches no branch in
    // getAchievementByType, so the entry is dropped.
    val category: String = achievementObject.optString(JKEY_CATEGORY)
    val levels: MutableList<Int> = ArrayList()
    val jArr: JSONArray? = achievementObject.optJSONArray(JKEY_LEVELS)
    if (jArr != null) {
      for (index in 0..<jArr.length()) {
        // Non-numeric steps become 0, and without a level_steps key the list stays empty.
        levels.add(jArr.optInt(index))
      }
    }

    return getAchievementByType(id, category, levels)
  }

  /**
   * Constructing an achievement already computes its steps from current app data.
   */
  private fun getAchievementByType(id: String, category: String, levels: List<Int>): Achievement? {
    return when (category) {
      JVAL_CATEGORY_RAINBOW -> RainbowAchievement(id, levels)
      JVAL_CATEGORY_DAYS -> DaysAchievement(id, levels)
      JVAL_CATEGORY_GOAL -> GoalsAchievement(id, levels)
      JVAL_CATEGORY_HABIT -> HabitsAchievement(id, levels)
      JVAL_CATEGORY_MOOD -> MoodAchievement(id, levels)
      else -> null
    }
  }
}
