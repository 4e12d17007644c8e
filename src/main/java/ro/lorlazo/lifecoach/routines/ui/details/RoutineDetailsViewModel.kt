/*
 * Backs the detail screen of one routine, loaded from RoutineRepository by the id it is built with
 * and kept in a mutable field that the screen's getters read. Saving and completion go through
 * RoutineRepository.save, while the save state LiveData comes from the repository itself. Delete
 * state is a LiveData owned here and passed into deleteRoutine. The rest forwards counters and the
 * review prompt to FeedbackRepository, AppReviewHandler and UserManager.
 */
package ro.lorlazo.lifecoach.routines.ui.details

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.CompletionCallback
import ro.lorlazo.lifecoach.feedback.AppReviewHandler
import ro.lorlazo.lifecoach.feedback.FeedbackRepository
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import timber.log.Timber

class RoutineDetailsViewModel(private val routineId: String) : ViewModel() {

    /**
     * Read once at construction; frequencyResId and actions keep using this object until
     * refreshRoutine reloads it.
     */
    var routine: Routine = RoutineRepository.findRoutineById(routineId)

    val routineSaveLoadState: LiveData<LoadingState>

    /**
     * Starts at Never, is handed to deleteRoutine on delete, and is exposed outside only as
     * read-only LiveData through deleteLoadState.
     */
    private val routineDeleteLoadState = MutableLiveData<LoadingState>(LoadingState.Never)

    init {
        Timber.d("Routine id:$routineId")
        Timber.d("Routine:$routine")
        routineSaveLoadState = RoutineRepository.getRoutineSaveLoadState()
    }

    fun refreshRoutine() {
        routine = RoutineRepository.findRoutineById(routineId)
    }

    val frequencyResId get() =
        if (routine.frequency == Routine.ONE_TIME) R.string.goal else R.string.habit

    val deleteLoadState: LiveData<LoadingState> get() {
        return routineDeleteLoadState
    }

    fun updateRoutine() = RoutineRepository.save(routine)

    fun resetSaveLoadState() = RoutineRepository.resetSaveLoadState()

    val actions get() = routine.getActionsForDate()

    fun complete() {
        // A toggle, so two calls bring the flag back to where it was; each call saves the routine.
        routine.isMarkedCompleted = !routine.isMarkedCompleted
        RoutineRepository.save(routine)
    }

    fun delete() {
        RoutineRepository.deleteRoutine(routine, routineDeleteLoadState)
    }

    fun incrementRoutinesOpen() = FeedbackRepository.increaseRoutinesOpens()

    /**
     * All three conditions must hold: no rating recorded yet, the review flow ready, and routine
     * opens at least TRIGGER_ROUTINE_OPENS.
     */
    fun shouldRate() =
        !FeedbackRepository.isRatedOnGoogle() && AppReviewHandler.isFlowReady() && FeedbackRepository.getRoutinesOpens() >= FeedbackRepository.TRIGGER_ROUTINE_OPENS

    /**
     * Returns a new LiveData that holds no value until onComplete sets it to true; since it uses
     * setValue, the callback has to run on the main thread.
     */
    fun rate(activity: Activity): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        AppReviewHandler.launchReviewFlow(activity, object : CompletionCallback {
            override fun onComplete() {
                data.value = true
            }
        })
        return data
    }


    val isAdsFree: Boolean get() {
        return UserManager.isAdsFree
    }

    fun increaseRoutineOpens() {
        RoutineRepository.increaseRoutineOpens()
    }

    fun getRoutineOpens(): Int {
        return RoutineRepository.getRoutineOpens()
    }

    fun resetRoutineOpens() {
        RoutineRepository.resetRoutinesOpens()
    }
}
