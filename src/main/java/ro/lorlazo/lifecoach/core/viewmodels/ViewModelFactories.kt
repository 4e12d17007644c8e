package ro.lorlazo.lifecoach.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ro.lorlazo.lifecoach.routines.ui.details.RoutineDetailsViewModel

/**
 * Factories for view models that take constructor arguments.
 */
object ViewModelFactories {

    class RoutineDetailsViewModelFactory(private val routineId: String) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds RoutineDetailsViewModel, so use this factory only for that type.
            return RoutineDetailsViewModel(routineId) as T
        }
    }
}
