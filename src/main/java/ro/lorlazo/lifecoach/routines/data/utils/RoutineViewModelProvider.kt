/*
 * Builds ViewModel factories that carry a routine id into the edit and coach-routine details view
 * models, which take the id as a constructor argument.
 */
package ro.lorlazo.lifecoach.routines.data.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ro.lorlazo.lifecoach.routines.ui.details.AppRoutineDetailsViewModel
import ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditViewModel

object RoutineViewModelProvider {

    fun getRoutineEditViewModelFactory(routineId: String) =
        RoutineEditViewModelFactory(routineId)

    fun getAppRoutineDetailsViewModelFactory(routineId: String) =
        AppRoutineDetailsViewModelFactory(routineId)

    class RoutineEditViewModelFactory(private val id: String) :
        ViewModelProvider.Factory {
        // Ignores modelClass and always returns a RoutineEditViewModel, so use this factory only
        // where that type is requested.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RoutineEditViewModel(id) as T
        }
    }

    class AppRoutineDetailsViewModelFactory(private val id: String) :
        ViewModelProvider.Factory {
        /**
         * Likewise returns an AppRoutineDetailsViewModel for any requested class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AppRoutineDetailsViewModel(id) as T
        }
    }
}
