/*
 * Keeps one shared list of achievements built from the achievements.json asset and controls their
 * EventBus registration. processAchievements reloads the list, and the other methods read the
 * current list or register it.
 */
package ro.lorlazo.lifecoach.achievements

import android.content.Context

class AchievementManager(val ctx: Context) {
  private val achievements: MutableList<Achievement> = mutableListOf()

  val filteredAchievements: List<Achievement>
    get() = achievements.filter { it.currentSteps > 0 }

  /**
   * Replaces the list with freshly read achievements and registers them on EventBus.
   */
  fun processAchievements() {
    val jsonString = ctx.assets.open("achievements.json").bufferedReader().use { it.readText() }
    // Old entries are unregistered before the list is cleared so they stop receiving events.
    unregisterAchievements()
    achievements.clear()
    achievements.addAll(AchievementsParser.parseAchievements(jsonString))
    registerAchievements()
  }

  fun registerAchievements() {
    achievements.forEach {
      it.register()
    }
  }

  fun unregisterAchievements() {
    achievements.forEach {
      it.unregister()
    }
  }

  fun getRandomAchievement() : Achievement? {
    val filtered = filteredAchievements
    return if(filtered.isNotEmpty()) {
      // shuffled returns a reordered copy, so its first entry is a random pick.
      filtered.shuffled().first()
    } else {
      null
    }
  }

  companion object {
    @Volatile
    private var INSTANCE: AchievementManager? = null

    /**
     * Double-checked locking; the context passed on the first call is kept, and later ones are
     * ignored.
     */
    fun getInstance(ctx: Context): AchievementManager {
      return INSTANCE ?: synchronized(this) {
        INSTANCE ?: AchievementManager(ctx).also { instance ->
          INSTANCE = instance
        }
      }
    }
  }
}
