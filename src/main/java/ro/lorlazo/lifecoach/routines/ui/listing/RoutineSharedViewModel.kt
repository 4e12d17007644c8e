/*
 * Holds activity-scoped routine state: two LiveData flags and a rule for adding routines.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.routines.data.RoutineRepository

class RoutineSharedViewModel : ViewModel() {

    val forcedLoading = MutableLiveData(false)
    var dataLoadEnded = MutableLiveData(false)


    /**
     * Premium or unlimited-routine users always pass; others pass while fewer than 5 routines are
     * not done, e.g. 4 open allow another, 5 do not.
     */
    fun canAddRoutines(): Boolean {
        val localUser = UserManager.getLocalUser()
        val isPremium =
            localUser?.unlimitedRoutines == true || localUser?.premium == true
        return isPremium || RoutineRepository.getRoutines()
            .filter { !it.isDone }.size < MAX_ALLOWED_ROUTINES
    }

    companion object {
        private const val MAX_ALLOWED_ROUTINES = 5
    }
}
