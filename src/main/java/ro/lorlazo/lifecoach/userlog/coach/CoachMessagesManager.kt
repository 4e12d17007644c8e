/*
 * Chooses one coach tip by checking, in a fixed priority order, routines, habits, goals, rainbows
 * and then mood history. It returns the first match, or null if nothing matches. Each read of
 * coachMessage recomputes the result from RoutineRepository, UserManager and MoodManager. Text is
 * given as string resource IDs, and several rules pick one variant at random. The habit, goal and
 * rainbow types reuse the UserLogDatabase constants.
 */
package ro.lorlazo.lifecoach.userlog.coach

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.managers.MoodManager
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.CoachMessage

object CoachMessagesManager {

    const val TYPE_NO_ROUTINE_IN_PROGRESS = "no.routine.in.progress"
    const val TYPE_MOOD_HISTORY = "mood.history"

    private const val MIN_MOOD_COUNT = 3
    const val GOALS_INTERVAL_DAYS = 7
    const val RAINBOW_INTERVAL_DAYS = 30

    val coachMessage: CoachMessage? get() {
        val routines = RoutineRepository.getRoutines()
        // all on an empty list is true, so having no routines at all also gives the no-routine
        // message.
        if (routines.all { it.isDone }) return CoachMessage(
            R.string.index_coach_tips_card_no_routine,
            TYPE_NO_ROUTINE_IN_PROGRESS
        )

        val habits = RoutineRepository.getHabits()
        if (habits.isNotEmpty()) {
            val incompleteHabits = habits.filter { habit -> !habit.isDone }
            incompleteHabits.forEach { habit ->
                val habitDay = habit.days.firstOrNull()
                // Only the first entry of days is checked. A habit with no days yields null, and
                // null == false is false, so that habit is skipped.
                if (habitDay?.isDone == false) {
                    // shuffled().first() picks one of three variants at random, so repeated reads
                    // can show different text for the same habit.
                    return CoachMessage(
                        arrayListOf(
                            R.string.coach_message_habit_1,
                            R.string.coach_message_habit_2,
                            R.string.coach_message_habit_3
                        ).shuffled().first(),
                        UserLogDatabase.TYPE_HABIT,
                        habit.routineId,
                        habit.title
                    )
                }
            }
        }

        val goals = RoutineRepository.getGoals()
        if (goals.isNotEmpty()) {
            val incompleteGoals = goals.filter { goal ->
                !goal.isDone
            }

            incompleteGoals.forEach { goal ->
                val days = DateTimeUtils.getDaysFromDate(goal.timestamp)
                // Matches goals whose timestamp is at least 7 days old. A goal from 7 days ago
                // qualifies, but one from 6 days ago does not. The first match in list order wins.
                if (days >= GOALS_INTERVAL_DAYS) {
                    return CoachMessage(
                        arrayListOf(
                            R.string.coach_message_goal_1,
                            R.string.coach_message_goal_2,
                            R.string.coach_message_goal_3
                        ).shuffled().first(),
                        UserLogDatabase.TYPE_GOAL,
                        goal.routineId,
                        goal.title
                    )
                }
            }
        }

        val rainbows = UserManager.getUser().value?.rainbows ?: arrayListOf()
        if (rainbows.isNotEmpty()) {
            // Only the last element of the rainbows list is checked.
            val lastRainbow = rainbows.last()
            val date = lastRainbow.date
            val rainbowTimestamp = DateTimeUtils.convertDateToTimestamp(date)
            // A conversion result of -1 skips the rainbow rule entirely.
            if (rainbowTimestamp != -1L) {
                val rainbowDays = DateTimeUtils.getDaysFromDate(rainbowTimestamp)
                if (rainbowDays >= RAINBOW_INTERVAL_DAYS) {
                    return CoachMessage(
                        arrayListOf(
                            R.string.coach_message_rainbow_1,
                            R.string.coach_message_rainbow_2
                        ).shuffled().first(),
                        UserLogDatabase.TYPE_RAINBOW
                    )
                }
            }
        }

        val moodsCount = MoodManager.moods.value?.size ?: 0
        val lastMoodsCount = MoodManager.getLastMoodsCount()
        // Both conditions must hold. With 5 moods and a last count of 5 there is no message, and 6
        // moods gives one. Three moods never trigger it, because the count must exceed
        // MIN_MOOD_COUNT.
        if (moodsCount > MIN_MOOD_COUNT && moodsCount > lastMoodsCount) {
            return CoachMessage(
                R.string.index_coach_tips_mood_history,
                TYPE_MOOD_HISTORY
            )
        }
        // Null means no rule matched and no tip applies.
        return null
    }
}
