/*
 * Base for a leveled achievement: a subclass supplies the step count, and this class maps that
 * count onto the ascending thresholds in levels. On updateSteps the count is recomputed. If the
 * reached level is above the one saved in preferences under id, that level is saved and the
 * achievement itself is posted on EventBus.
 */
package ro.lorlazo.lifecoach.achievements

import org.greenrobot.eventbus.EventBus
import ro.lorlazo.lifecoach.core.EventComponent
import ro.lorlazo.lifecoach.core.data.PrefsDataManager
import ro.lorlazo.lifecoach.core.utils.AppLog
import timber.log.Timber

abstract class Achievement(val id: String, private val levels: List<Int>) : EventComponent {

  /**
   * Computed during base-class construction, before subclass fields exist, so overrides may read
   * only id and outside state.
   */
  private var storedSteps: Int = computeCurrentSteps()

  abstract fun computeCurrentSteps(): Int

  val currentSteps: Int
    get() = if (storedSteps < levels.last()) storedSteps else levels.last()

  val currentLevel: Int
    get() {
      // With ascending levels [1, 5, 10], 7 steps give 5 and 0 steps give 0; levels must be
      // non-empty.
      if (storedSteps >= levels.last()) return levels.last()
      (0..<levels.size - 1).forEach { index ->
        if (levels[index] <= storedSteps && storedSteps < levels[index + 1]) return levels[index]
      }
      return 0
    }

  val nextLevel: Int
    get() {
      if (storedSteps >= levels.last()) return levels.last()
      (0..<levels.size - 1).forEach { index ->
        if (levels[index] <= storedSteps && storedSteps < levels[index + 1]) return levels[index + 1]
      }
      return levels[0]
    }

  abstract val nameResId: Int
  abstract val description: String
  abstract val iconResId: Int

  fun updateSteps() {
    this.storedSteps = this.computeCurrentSteps()
    AppLog.d("Current level:" + id + " = " + currentLevel + " last = " + lastLevelAchievementSent)
    if (currentLevel != 0 && currentLevel > lastLevelAchievementSent) {
      // Saving first means each level is posted once, even if the steps later drop and rise back
      // to it.
      setAchievementSentLevel(currentLevel)
      EventBus.getDefault().post(this)
    }
  }

  private fun setAchievementSentLevel(sentLevel: Int) {
    Timber.d("Updating achievement")
    PrefsDataManager.saveInt(id, sentLevel)
  }

  private val lastLevelAchievementSent: Int
    get() = PrefsDataManager.getInt(id, 0)

  override fun register() {
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
  }

  override fun unregister() {
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
  }
}
