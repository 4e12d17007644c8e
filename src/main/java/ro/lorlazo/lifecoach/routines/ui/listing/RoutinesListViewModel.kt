/*
 * Exposes the shared routine load state from RoutineRepository, fetching on creation only while
 * that state is still Never, so a new instance reuses data already loaded; refresh fetches every
 * time.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.routines.data.RoutineRepository

class RoutinesListViewModel : ViewModel() {
    init {
        if (RoutineRepository.getRoutineLoadState().value is LoadingState.Never) {
            RoutineRepository.fetchRoutines()
        }
    }

    fun getRoutinesLoadState(): LiveData<LoadingState> = RoutineRepository.getRoutineLoadState()

    fun refresh() {
        RoutineRepository.fetchRoutines()
    }
}
