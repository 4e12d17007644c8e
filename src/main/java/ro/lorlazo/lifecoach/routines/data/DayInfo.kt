/*
 * A day's actions, keyed for lists by date plus action titles.
 */
package ro.lorlazo.lifecoach.routines.data

import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.swissknife.list.SKListItem

data class DayInfo (val date: String, val actions: MutableList<ActionInfo>): SKListItem(date + actions.map { it.title }.toString()) {
    constructor(): this(DateTimeUtils.getDateFromTimeStamp(), mutableListOf(ActionInfo()))

    // True when no action is unfinished, so an empty action list counts as done.
    val isDone: Boolean get() {
        for (action in actions) {
            if (!action.status) {
                return false
            }
        }
        return true
    }
}
