/*
 * Supplies routine lists to the listing tabs. Own routines come from RoutineRepository, split by
 * isDone, and are recomputed on every call. Coach routines come from AppDataRepository as
 * LiveData, filtered to active entries the user has not already added, then converted to Routine.
 * Users who are not ads-free get ad placeholders inserted by addAds into each list.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.appdata.AppRoutine
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import ro.lorlazo.lifecoach.routines.data.utils.convertToRoutine

class RoutinesItemViewModel : ViewModel() {

    fun getRoutinesInProgress(): List<Routine> {
        return if (!UserManager.isAdsFree) {
            addAds(RoutineRepository.getRoutines().filter { !it.isDone })
        } else {
            RoutineRepository.getRoutines().filter { !it.isDone }
        }
    }

    fun getCompletedRoutines(): List<Routine> {
        return if (!UserManager.isAdsFree) {
            addAds(RoutineRepository.getRoutines().filter { it.isDone })
        } else {
            RoutineRepository.getRoutines().filter { it.isDone }
        }
    }

    fun getRoutinesFromCoachLoadStateLD(): LiveData<LoadingState> {
        return AppDataRepository.loadStateLD
    }

    /**
     * Each call creates a new mapped LiveData, and the mapping reads RoutineRepository at emission
     * time, so a newly added routine drops out of the coach list only on the next emission.
     */
    fun getRoutinesFromCoachLD(): LiveData<List<Routine>> {
        return Transformations.map(AppDataRepository.getAppRoutines()) { list ->
            val pickedList = list.filter { shouldAddRoutine(it) }.map { it.convertToRoutine() }
            if (!UserManager.isAdsFree) {
                addAds(pickedList)
            } else {
                pickedList
            }
        }
    }

    fun fetchAppRoutines() {
        AppDataRepository.fetchAppData()
    }

    /**
     * A linear scan comparing ids by equality; an empty repository yields false, so every active
     * coach routine is shown.
     */
    private fun hasRoutineWithId(id: String): Boolean {
        val routines = RoutineRepository.getRoutines()
        for (routine in routines) {
            if (routine.routineId == id) {
                return true
            }
        }
        return false
    }

    private fun shouldAddRoutine(appRoutine: AppRoutine): Boolean {
        return !hasRoutineWithId(appRoutine.id) && appRoutine.isActive
    }

    // Inserts an ad placeholder before the second item and before every fourth item after that
    private fun addAds(routines: List<Routine>): List<Routine> {
        val enhancedList = ArrayList<Routine>()

        for (i in routines.indices) {
            // Worked example with six routines: an ad goes before index 1 and another before index
            // 4, giving r0, ad_1, r1, r2, r3, ad_4, r4, r5. Empty or single-item lists get no ads,
            // and each ad id is unique within a list.
            if (i == 1) {
                enhancedList.add(Routine("ad_$i", isAd = true))
            } else if (i != 0 && i % 4 == 0) {
                enhancedList.add(Routine("ad_$i", isAd = true))
            }

            enhancedList.add(routines[i])
        }

        return enhancedList
    }
}
