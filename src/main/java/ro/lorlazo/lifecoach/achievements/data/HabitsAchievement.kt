/*
 * Level achievement that counts RoutineRepository habits whose isDone is true and recomputes on
 * each HabitsChangedEvent posted on EventBus. Only the habits_completed id has a count. The name,
 * description and icon follow the level reached.
 */
package ro.lorlazo.lifecoach.achievements.data

import org.greenrobot.eventbus.Subscribe
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import timber.log.Timber

class HabitsAchievement(id: String, levels: List<Int>) : Achievement(id, levels) {
  override fun computeCurrentSteps(): Int {
    return when (id) {
      ID_HABITS_COMPLETED -> {
        val habits = RoutineRepository.getHabits()
        habits.count { it.isDone }
      }
      else -> {
        // Any other id stays at 0 steps, so it is left out of
        // AchievementManager.filteredAchievements, which keeps only positive step counts.
        0
      }
    }
  }

  @Subscribe
  fun onHabitsChangedEvent(habitsChangedEvent: HabitsChangedEvent) {
    Timber.d("Achievements on habits change event received")
    updateSteps()
  }

  /**
   * Marker event with no fields; posting any instance triggers a recount.
   */
  class HabitsChangedEvent

  override val nameResId: Int
    get() = when (id) {
      ID_HABITS_COMPLETED -> {
        when (currentLevel) {
          // Unlisted levels, and 0 before the first threshold, use the name_1 string.
          1 ->  { R.string.achievement_habits_completed_name_1 }
          3 -> { R.string.achievement_habits_completed_name_3 }
          5 -> { R.string.achievement_habits_completed_name_5 }
          10 -> { R.string.achievement_habits_completed_name_10}
          20 -> { R.string.achievement_habits_completed_name_20 }
          else -> { R.string.achievement_habits_completed_name_1 }
        }
      }
      else -> {
        R.string.achievement_habits_completed_name_1
      }
    }
  
  /**
   * The reached threshold is formatted in, so 4 done habits at levels [1, 3, 5] read as 3.
   */
  override val description: String
    get() = ApplicationClass.INSTANCE.getString(R.string.achievement_habits_completed_description, currentLevel)

  override val iconResId: Int
    get() {
      return when (currentLevel) {
        1 -> {
          R.drawable.ic_ac_habits_1
        }

        3 -> {
          R.drawable.ic_ac_habits_3
        }

        5 -> {
          R.drawable.ic_ac_habits_5
        }

        10 -> {
          R.drawable.ic_ac_habits_10
        }

        20 -> {
          R.drawable.ic_ac_habits_20
        }

        else -> {
          // Level 0 and unlisted levels get the generic icon.
          R.drawable.ic_achievement_generic
        }
      }
    }

  companion object {
    const val ID_HABITS_COMPLETED: String = "habits_completed"
  }
}
