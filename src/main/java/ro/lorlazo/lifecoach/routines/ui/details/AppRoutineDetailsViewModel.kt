/*
 * Exposes a catalogue routine, found by id, to its details screen. It passes starting, ownership
 * checks and the open counter through to the repositories and UserManager.
 */
package ro.lorlazo.lifecoach.routines.ui.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.appdata.AppRoutine
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import ro.lorlazo.lifecoach.routines.data.utils.convertToRoutine

class AppRoutineDetailsViewModel(val routineId: String) : ViewModel() {

    /**
     * Looked up once when the view model is created; the other getters read from this instance.
     */
    val routine: AppRoutine = AppDataRepository.findRoutineById(routineId)

    val actions: List<ActionInfo> get() = routine.actions

    val isFree: Boolean get() = routine.isFree
    val frequencyResId get() = if (routine.isHabit) R.string.habit else R.string.goal

    /**
     * Returns the repository's LiveData, which the fragment observes for the result of start().
     */
    val startRoutineLoadingState: LiveData<LoadingState> get() = RoutineRepository.getRoutineSaveLoadState()

    fun setStarted() {
        RoutineRepository.resetSaveLoadState()
    }

    fun start() {
        RoutineRepository.save(routine.convertToRoutine())
    }

    /**
     * True when the local user owns this id or is premium; with no local user, only premium
     * counts.
     */
    fun canStartRoutine() =
        UserManager.getLocalUser()?.ownedRoutines?.contains(routineId) == true
                || UserManager.isPremium()

    val isAdsFree get() = UserManager.isAdsFree

    fun increaseRoutineOpens() {
        RoutineRepository.increaseRoutineOpens()
    }

    val routineOpens get() = RoutineRepository.getRoutineOpens()

    fun resetRoutineOpens() {
        RoutineRepository.resetRoutinesOpens()
    }
}
