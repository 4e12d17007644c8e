/*
 * Level achievement with two id-selected counts drawn from RoutineRepository goals: completed
 * actions across all goals, or fully done goals. Any GoalsChangedEvent posted on EventBus makes it
 * recompute through updateSteps. The name, description and icon are then chosen from the id and
 * the level reached.
 */
package ro.lorlazo.lifecoach.achievements.data

import org.greenrobot.eventbus.Subscribe
import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import timber.log.Timber

class GoalsAchievement(id: String, levels: List<Int>) : Achievement(id, levels) {
  override fun computeCurrentSteps(): Int {
    var steps = 0
    when (id) {
      // Sums actions whose status is true, so two goals with 2 of 3 and 1 of 1 actions done give 3
      // steps.
      ID_GOAL_ACTIONS -> {
        val goals = RoutineRepository.getGoals()
        Timber.d("Goals:$goals")
        goals.forEach { goal ->
          Timber.d("Goal actions:${goal.actions}")
          steps += goal.actions.count { it.status }
        }
      }

      // Counts goals whose isDone is true; ids other than these two leave steps at 0.
      ID_GOALS_COMPLETED -> {
        val goals = RoutineRepository.getGoals()
        steps = goals.count { it.isDone }
      }
    }
    return steps
  }

  @Subscribe
  fun onGoalsChangedEvent(goalsChangedEvent: GoalsChangedEvent) {
    updateSteps()
  }

  /**
   * Marker with no fields; only its type matters for delivery to the subscriber above.
   */
  class GoalsChangedEvent

  override val nameResId: Int
    get() = when (id) {
      ID_GOAL_ACTIONS -> {
        when (currentLevel) {
          1 -> { R.string.achievement_goal_actions_name_1 }
          5 -> { R.string.achievement_goal_actions_name_5 }
          15 -> { R.string.achievement_goal_actions_name_15 }
          30 -> { R.string.achievement_goal_actions_name_30 }
          60 -> { R.string.achievement_goal_actions_name_60 }
          100 -> { R.string.achievement_goal_actions_name_100 }
          else -> { R.string.achievement_goal_actions_name_1 }
        }
      }
      // Every level of goals_completed uses the same name_1 string.
      ID_GOALS_COMPLETED -> {
        when (currentLevel) {
          1 -> { R.string.achievement_goals_completed_name_1 }
          else -> { R.string.achievement_goals_completed_name_1 }
        }
      }
      else -> {
        R.string.achievement_goals_completed_name_1
      }
    }
  
  override val description: String
    get() {
      // Any id other than goal_actions, including unknown ones, gets the goals_completed
      // description.
      return if (id != ID_GOAL_ACTIONS) {
        ApplicationClass.INSTANCE.getString(R.string.achievement_goals_completed_description, currentLevel)
      } else {
        ApplicationClass.INSTANCE.getString(R.string.achievement_goal_actions_description, currentLevel)
      }
    }

  override val iconResId: Int
    get() {
      return when (id) {
        ID_GOAL_ACTIONS -> {
          when (currentLevel) {
            1 -> {
              R.drawable.ic_ac_goal_action_1
            }
  
            5 -> {
              R.drawable.ic_ac_goal_action_5
            }
  
            15 -> {
              R.drawable.ic_ac_goal_action_15
            }
  
            30 -> {
              R.drawable.ic_ac_goal_action_30
            }
  
            60 -> {
              R.drawable.ic_ac_goal_action_60
            }
  
            100 -> {
              R.drawable.ic_ac_goal_action_100
            }
  
            else -> {
              R.drawable.ic_achievement_generic
            }
          }
        }
        // These icons follow the thresholds 1, 3, 5, 10 and 20; a level outside this list, such as
        // 0, shows the generic icon.
        ID_GOALS_COMPLETED -> {
          when (currentLevel) {
            1 -> {
              R.drawable.ic_ac_goals_1
            }
  
            3 -> {
              R.drawable.ic_ac_goals_3
            }
  
            5 -> {
              R.drawable.ic_ac_goals_5
            }
  
            10 -> {
              R.drawable.ic_ac_goals_10
            }
  
            20 -> {
              R.drawable.ic_ac_goals_20
            }
  
            else -> {
              R.drawable.ic_achievement_generic
            }
          }
        }
        else -> {
          R.drawable.ic_achievement_generic
        }
      }
    }

  companion object {
    const val ID_GOAL_ACTIONS: String = "goal_actions"
    const val ID_GOALS_COMPLETED: String = "goals_completed"
  }
}
