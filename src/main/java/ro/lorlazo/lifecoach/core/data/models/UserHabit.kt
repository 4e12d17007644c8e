/*
 * Models a habit the user repeats daily. It keeps only a list of completed date strings and
 * expands them on demand into one step per day, from creation up to today. The completion count
 * and any step view come from getAllSteps, and edited steps are written back through updateSteps.
 * Internal habits can also supply Romanian title and description text, chosen by the device
 * locale.
 */
package ro.lorlazo.lifecoach.core.data.models

import com.google.firebase.firestore.Exclude
import java.util.Calendar
import java.util.Locale
import ro.lorlazo.lifecoach.core.utils.Constants
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils

data class UserHabit (
    var title: String,
    var description: String,
    var repeats: Int,
    var picURL: String,
    var dates: MutableList<String>,
    val timestamp: Long = System.currentTimeMillis(),
    var isCompleted: Boolean = false,
    val internalID: Int = INVALID_INTERNAL_ID
) {
    constructor() : this("", "", 30, "", arrayListOf())

    companion object {
        private const val INVALID_INTERNAL_ID = -1
    }

    @get:Exclude
    var id: String = ""

    var isInternal = false

    /* Used for internal habits only */
    var title_ro = ""
    var description_ro = ""

    val completedRepeats: Int
        get() = getAllSteps().count { it.isCompleted }

    val isFromCoach: Boolean
        get() = internalID != INVALID_INTERNAL_ID

    val isInProgress: Boolean get() = !isCompleted

    /**
     * Use this method instead of directly with dates array
     */
    fun getAllSteps(): List<HabitStep> {
        val steps = mutableListOf<HabitStep>()

        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp

        val today = DateTimeUtils.getDateFromTimeStamp()
        var date = DateTimeUtils.getDateFromTimeStamp(cal.timeInMillis)
        steps.add(HabitStep(date, date in dates))

        // Stops once repeats steps are completed or the step for today has been added; for
        // example, a habit created three days ago with nothing done yields four steps.
        while(steps.filter {it.isCompleted}.size < repeats && today != date) {
            cal.add(Calendar.DATE, 1)
            date = DateTimeUtils.getDateFromTimeStamp(cal.timeInMillis)

            // Inserted at index 0, so the list runs newest day first.
            steps.add(0, HabitStep(date, date in dates))
        }

        return steps
    }

    fun updateSteps(tempSteps: List<HabitStep>) {
        // Completed dates are rebuilt only from tempSteps, so any date missing from it is dropped.
        dates.clear()

        tempSteps.forEach {
            if (it.isCompleted)
                dates.add(it.date)
        }
    }

    fun getLanguageDescription(): String {
        return if (isInternal && Locale.getDefault().language == Constants.LOCALE_LANGUAGE_RO) {
            description_ro
        } else {
            description
        }
    }

    fun getLanguageTitle(): String {
        return if (isInternal && Locale.getDefault().language == Constants.LOCALE_LANGUAGE_RO) {
            title_ro
        } else {
            title
        }
    }

    data class HabitStep(var date: String, var isCompleted: Boolean)
}
