/*
 * Holds the state of the routine edit screen and turns it into a saved routine. The routine is
 * found by ID, or created new when the ID is empty. Edits go to the Routine returned by
 * getCopyRoutine, and actions is that routine's own list, so adds and removes change it directly.
 * Title and description live in LiveData and are written into the routine only by save, after
 * blank actions are dropped and validate passes. Failures become a ValidationException on
 * validationStatusLiveData, while save progress is read from the repository's loading state.
 */
package ro.lorlazo.lifecoach.routines.ui.edit

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.ValidationException
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.data.RoutineRepository

class RoutineEditViewModel(private val routineId: String) : ViewModel() {
    /**
     * An empty ID means add mode; any other ID is looked up in the repository.
     */
    private val originalRoutine: Routine = if (routineId.isEmpty()) Routine() else RoutineRepository.findRoutineById(routineId)
    private val routine: Routine = RoutineRepository.getCopyRoutine(originalRoutine)
    private var mBitmap: Bitmap? = null

    val title = MutableLiveData<String>(routine.title)
    val description = MutableLiveData<String>(routine.description)
    /**
     * Holds a string resource ID for the frequency label, not the frequency value itself.
     */
    val frequency = MutableLiveData<Int>(frequencyResId)
    val actions = routine.actions

    private val validationStatus: MutableLiveData<ValidationException?> =
        MutableLiveData<ValidationException?>()
    private val mSaveLoadingState: LiveData<LoadingState> = RoutineRepository.getRoutineSaveLoadState()

    fun pageTitle(): Int {
        return if (isEdit) R.string.routine_page_title_edit else R.string.routine_page_title_add
    }

    val validationStatusLiveData: LiveData<ValidationException?>
        get() = validationStatus

    val isEdit: Boolean
        get() = routineId.isNotEmpty()

    val imageUrl get() = routine.imageUrl

    fun addNewAction(): Boolean {
        // At most one blank action can sit at the end of the list: if the last title is empty,
        // nothing is added and false is returned.
        if (actions.isNotEmpty() && actions.last().title.isEmpty()) {
            return false
        }
        actions.add(ActionInfo(""))
        return true
    }

    fun removeAction(position: Int) {
        // Positions at or past the end of the list are ignored.
        if (actions.isNotEmpty() && position < actions.size) {
            actions.removeAt(position)
        }
    }

    fun getResultInfoObservable(): LiveData<LoadingState> {
        return mSaveLoadingState
    }

    fun updateFrequency(newFrequency: String) {
        // Any other value is ignored. postValue updates the label asynchronously, so
        // frequency.value may still hold the old label right after this call.
        if (newFrequency == Routine.ONE_TIME || newFrequency == Routine.DAILY) {
            routine.frequency = newFrequency
            frequency.postValue(frequencyResId)
        }
    }

    fun resetSaveLoadState() {
        RoutineRepository.resetSaveLoadState()
    }

    fun setBitmap(newBitmap: Bitmap) {
        mBitmap = newBitmap
    }

    fun save() {
        // Blank rows are dropped before validation so they never count toward the minimum. For
        // example, a ONE_TIME routine with actions "Run" and "" keeps one action, and 1 < 2 gives
        // ERROR_ACTIONS_ONE_TIME. The rows stay removed even when validation fails.
        actions.removeAll { it.title.isEmpty() }
        val error = validate()
        if (error == OK) {
            routine.title = title.value ?: ""
            routine.description = description.value ?: ""
            // Clears any earlier error, so the fragment's observer receives null.
            validationStatus.value = null
            routine.updateActionsForCurrentDay()
            RoutineRepository.save(routine, mBitmap)
        } else {
            handleError(error)
        }
    }

    private fun validate(): Int {
        // Checks run in order and the first failure wins; a frequency other than ONE_TIME or DAILY
        // skips the action check.
        var error = OK
        if ((title.value ?: "").isEmpty()) {
            error = ERROR_TITLE
        } else if ((description.value ?: "").isEmpty()) {
            error = ERROR_DESCRIPTION
        } else if (routine.frequency == Routine.ONE_TIME) {
            if (actions.size < ONE_TIME_MIN_ACTIONS) {
                error = ERROR_ACTIONS_ONE_TIME
            }
        } else if (routine.frequency == Routine.DAILY) {
            if (actions.isEmpty()) {
                error = ERROR_ACTIONS_DAILY
            }
        }
        return error
    }

    private fun handleError(error: Int) {
        // Unknown codes fall back to the generic error text, and the numeric code is kept in the
        // exception message.
        val errorTextId: Int = when (error) {
            ERROR_TITLE -> R.string.routine_title_error
            ERROR_DESCRIPTION -> R.string.routine_description_error
            ERROR_ACTIONS_ONE_TIME -> R.string.routine_actions_one_time_error
            ERROR_ACTIONS_DAILY -> R.string.routine_actions_daily_error
            else -> R.string.generic_error
        }
        val validationException =
            ValidationException(errorTextId, "Error code:$error")
        validationStatus.value = validationException
    }

    private val frequencyResId: Int
        get() {
            // Any frequency other than DAILY, including ONE_TIME, shows the goal label.
            return if (routine.frequency == Routine.DAILY) R.string.habit else R.string.goal
        }

    fun setActions(newActions: List<ActionInfo>) {
        // Replaces the contents in place rather than the reference, so actions and routine.actions
        // remain the same list.
        actions.clear()
        actions.addAll(newActions)
    }

    companion object {
        private const val OK = 0
        private const val ERROR_TITLE = 1
        private const val ERROR_DESCRIPTION = 2
        private const val ERROR_ACTIONS_ONE_TIME = 3
        private const val ERROR_ACTIONS_DAILY = 4

        /**
         * A one-time routine needs at least two titled actions; a daily one needs at least one.
         */
        private const val ONE_TIME_MIN_ACTIONS = 2
    }
}
