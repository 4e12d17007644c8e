/*
 * Models a routine stored in Firestore: a template list of actions plus, for repeating routines, a
 * per-date history in days holding copies of those actions. For repeating routines,
 * getActionsForDate creates a day's entry on demand, and fillMissingDays back-fills blank entries
 * for skipped dates. updateActionsForCurrentDay and setCurrentDayActions then resync today's list
 * with the template in place. One-time routines skip the history and use actions directly.
 * Completion is read from action statuses, with a manual mark used by isDone only for repeating
 * routines.
 */
package ro.lorlazo.lifecoach.routines.data

import com.google.firebase.firestore.Exclude
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.swissknife.list.SKListItem
import java.util.Calendar

data class Routine(
    @get:Exclude
    var routineId: String = "",
    var title: String = "",
    var description: String = "",
    var frequency: String = ONE_TIME,
    val actions: MutableList<ActionInfo> = mutableListOf(ActionInfo("")),
    val days: MutableList<DayInfo> = mutableListOf(),
    var imageUrl: String = "",
    var isMarkedCompleted: Boolean = false, // Only relevant for repeating routines
    val timestamp: Long = System.currentTimeMillis(),
    var deadline: String = "",
    val isAd: Boolean = false
) : SKListItem(routineId) {

    /**
     * Declared in the class body, so these flags are left out of the data class equals, hashCode,
     * copy and toString.
     */
    var fromCoach = false
    var free = false

    companion object {
        const val DAILY = "daily"
        const val ONE_TIME = "one_time"
    }

    override fun toString(): String {
        return title
    }

    fun isRepeating() = frequency != ONE_TIME

    /**
     * Returns the list stored in days, so callers' edits persist. A missing date gets a new entry
     * at the front whose actions are template copies with status false.
     */
    fun getActionsForDate(date: String = DateTimeUtils.getDateFromTimeStamp()): MutableList<ActionInfo> {
        return if (isRepeating()) {
            val index = days.indexOfFirst { it.date == date }

            if (index != -1) {
                days[index].actions
            } else {
                days.add(0, DayInfo(date, actions.mapTo(mutableListOf()) { it.copy(status = false) }))
                days[0].actions
            }
        } else {
            actions
        }
    }

    fun updateActionsForCurrentDay() {
        val currentDayActions = getActionsForDate()
        // Compares element by element with ActionInfo equality. Any mismatch, including a
        // differing status, makes the template replace today's list in place.
        var isDifferent = currentDayActions.size != actions.size
        if (!isDifferent) {
            for (i in 0 until currentDayActions.size) {
                if (currentDayActions[i] != actions[i]) {
                    isDifferent = true
                    break
                }
            }

        }
        if (isDifferent) {
            currentDayActions.clear()
            currentDayActions.addAll(actions)
        }
    }

    fun isCompletedForDay(date: String = DateTimeUtils.getDateFromTimeStamp()): Boolean {
        return if (isRepeating()) {
            val index = days.indexOfFirst { it.date == date }
            // A repeating routine with no entry for the date counts as not completed.
            if (index != -1) days[index].actions.all { it.status } else false
        } else {
            actions.all { it.status }
        }
    }

    // Repeating routines use the manual mark; one-time routines are done
    // when all of their actions are done.
    val isDone get() = if (isRepeating()) {
        isMarkedCompleted
    } else {
        actions.all { it.status }
    }


    fun mark(completed: Boolean) {
        // Calls on one-time routines are ignored.
        if (isRepeating())
            isMarkedCompleted = completed
    }


    fun fillMissingDays() {

        // Walks from the day after the last entry up to, but not including, today, which
        // getActionsForDate creates on demand. Example: last entry on the 1st and today the 4th
        // adds blank entries for the 2nd and 3rd unless they already exist.
        if (days.isNotEmpty() && days.last().date != DateTimeUtils.getDateFromTimeStamp()) {
            val lastDateTimestamp = DateTimeUtils.convertDateToTimestamp(days.last().date)
            val previousDayCal = Calendar.getInstance().apply {
                timeInMillis = lastDateTimestamp
                add(Calendar.DAY_OF_YEAR, 1)
            }
            val startingDayTs = DateTimeUtils.convertDateToTimestamp(DateTimeUtils.getDateFromTimeStamp())

            while (previousDayCal.timeInMillis < startingDayTs) {
                if (days.none { it.date == DateTimeUtils.getDateFromTimeStamp(previousDayCal.timeInMillis) })
                    days.add(
                        DayInfo(
                            DateTimeUtils.getDateFromTimeStamp(previousDayCal.timeInMillis),
                            actions.mapTo(mutableListOf()) {
                                ActionInfo(
                                    it.title,
                                    it.description,
                                    status = false
                                )
                            })
                    )
                previousDayCal.add(Calendar.DAY_OF_YEAR, 1)
            }

            if (days.size > 1)
                // Restores newest-first order, matching the front insertion in getActionsForDate.
                days.sortByDescending { DateTimeUtils.convertDateToTimestamp(it.date) }
        }
    }

    fun setCurrentDayActions() {
        val currentDayActions = getActionsForDate()

        val newCurrentDayActions: MutableList<ActionInfo> = mutableListOf()

        actions.forEach { action ->
            val existing = currentDayActions.firstOrNull { it.title + id == action.title + id }
            newCurrentDayActions.add(
                existing ?: action.copy(status = false)
            )
        }

        // Clear and reuse currentDayActions list so changes are propagated
        // back to parent list.
        currentDayActions.clear()
        currentDayActions.addAll(newCurrentDayActions)
    }

}
