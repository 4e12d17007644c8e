/*
 * Converts legacy habits and goals into Routine objects. Each habit becomes a daily routine with
 * one action named after it, and each of its recorded dates becomes a finished day. Each goal
 * becomes a one-time routine whose actions mirror its steps. The methods are plain mappers that
 * keep no state between calls.
 */
package ro.lorlazo.lifecoach.routines.data

import ro.lorlazo.lifecoach.core.data.models.GoalStep
import ro.lorlazo.lifecoach.core.data.models.UserGoal
import ro.lorlazo.lifecoach.core.data.models.UserHabit
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils

object MigrationManager {

    fun migrateHabits(habits: List<UserHabit>): MutableList<Routine> {
        val routines = mutableListOf<Routine>()
        for (userHabit in habits) {
            routines.add(migrateHabit(userHabit))
        }

        return routines
    }

    fun migrateHabit(habit: UserHabit): Routine {
        val actions = mutableListOf(ActionInfo(habit.title, "", false))
        val days = getRoutineDays(habit.dates, habit.title)
        // The deadline comes from the last date in the habit's list as given, not the latest one;
        // with no dates it is the current time.
        val deadlineTs = if (days.isNotEmpty()) DateTimeUtils.convertDateToTimestamp(days.last().date)
                         else System.currentTimeMillis()
        val routine = Routine(
            habit.id,
            habit.title,
            habit.description,
            Routine.DAILY,
            actions,
            days,
            habit.picURL,
            habit.isCompleted,
            deadlineTs
        )
        routine.fromCoach = habit.isFromCoach

        return routine
    }

    fun getRoutineDays(dates: List<String>, actionName: String): MutableList<DayInfo> {
        val days = mutableListOf<DayInfo>()
        for (date in dates) {
            // Every migrated date becomes a day whose single action is already marked done.
            days.add(DayInfo(date, mutableListOf(ActionInfo(actionName, "", true))))
        }

        return days
    }

    fun migrateGoals(goals: List<UserGoal>): MutableList<Routine> {
        val routines = mutableListOf<Routine>()
        for (userGoal in goals) {
            routines.add(migrateGoal(userGoal))
        }

        return routines
    }

    fun migrateGoal(goal: UserGoal): Routine {
        val actions = getGoalActions(goal.steps)
        // Goal routines get no days, and count as completed only when all actions are; a goal with
        // no steps counts as completed because all() on an empty list is true.
        return Routine(
            goal.id,
            goal.name,
            goal.description,
            Routine.ONE_TIME,
            actions,
            mutableListOf(),
            goal.picURL,
            actions.all { it.status },
            goal.timestamp,
            goal.deadline
        )
    }

    private fun getGoalActions(steps: List<GoalStep>): MutableList<ActionInfo> {
        val actions = mutableListOf<ActionInfo>()
        for (step in steps) {
            actions.add(ActionInfo(step.stepName, "", step.isCompleted))
        }

        return actions
    }
}
