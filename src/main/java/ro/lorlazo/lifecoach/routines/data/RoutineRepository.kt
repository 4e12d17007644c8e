/*
 * Keeps an observable in-memory list of routines and coordinates creating, updating, deleting and
 * fetching them through RoutinesDataSource, with images going to StorageDataSource. Each remote
 * operation is guarded by a LoadingState LiveData. A request is refused while its state is
 * InProgress, the state is set to InProgress before the call, and the listener callback sets it to
 * Success or Error. Successful writes are mirrored into the list by assigning a fresh list, so
 * observers are notified. A save with a bitmap chains three steps: add or update, then image
 * upload, then persisting the image URL. A preference counter tracks routine opens for users who
 * are not ads-free.
 */
package ro.lorlazo.lifecoach.routines.data

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.PrefsDataManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.StorageException
import ro.lorlazo.lifecoach.core.data.source.StorageDataSource
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import timber.log.Timber

object RoutineRepository {

    private const val ROUTINES_STORAGE_FOLDER = "routines/"

    private const val PREF_ROUTINE_OPENS_FOR_ADS = "prefs.routines.opens.for.ads"
    /**
     * Changes are always published by assigning a new list instance. Editing the held list in
     * place would not notify observers.
     */
    private val routines = MutableLiveData<MutableList<Routine>>(mutableListOf())

    private val mRoutineSaveLoadState = MutableLiveData<LoadingState>(LoadingState.Never)
    private val mGetRoutinesLoadState = MutableLiveData<LoadingState>(LoadingState.Never)

    fun getRoutines(): MutableList<Routine> {
        // When a value exists, this returns the live list itself, so mutating it bypasses
        // observers. The empty fallback is not stored.
        return routines.value ?: mutableListOf()
    }

    fun getRoutinesLD(): LiveData<MutableList<Routine>> {
        return routines
    }

    fun findRoutineById(routineId: String): Routine {
        // A missing id yields a default Routine() rather than null, so callers must check its
        // fields to detect absence.
        return routines.value?.find { it.routineId == routineId } ?: Routine()
    }

    /**
     * Copies each ActionInfo, and each DayInfo together with its own actions list. Edits to the
     * copy's lists then do not reach the original. Objects nested deeper inside those items are
     * not copied.
     */
    fun getCopyRoutine(routine: Routine): Routine {
        val copyActions = mutableListOf<ActionInfo>()
        val copyDays = mutableListOf<DayInfo>()

        // Use a shallow copy for data classes
        routine.actions.forEach { action ->
            copyActions.add(action.copy())
        }

        // day.copy() alone would share the actions list with the original day, so that list is
        // rebuilt from per-item copies.
        routine.days.forEach { day ->
            copyDays.add(day.copy(actions = day.actions.mapTo(mutableListOf()) { it.copy() }))
        }

        return Routine(
            routine.routineId,
            routine.title,
            routine.description,
            routine.frequency,
            copyActions,
            copyDays,
            routine.imageUrl,
            routine.isMarkedCompleted,
            routine.timestamp,
            routine.deadline,
            routine.isAd
        ).also {
            // fromCoach and free are not constructor arguments here. Without these assignments the
            // copy would keep the defaults.
            it.fromCoach = routine.fromCoach
            it.free = routine.free
        }
    }

    fun getGoals(): List<Routine> {
        // Routines with a frequency other than ONE_TIME or DAILY appear in neither getGoals nor
        // getHabits.
        return getRoutines().filter { it.frequency == Routine.ONE_TIME }
    }

    fun getHabits(): List<Routine> {
        return getRoutines().filter { it.frequency == Routine.DAILY }
    }

    @VisibleForTesting
    internal fun updateRoutineItem(routine: Routine) {
        // Works on a copy so the assignment below is a new instance. Updates replace the entry
        // whose routineId matches.
        val routineList = mutableListOf<Routine>().apply { addAll(getRoutines()) }
        val index = routineList.indexOfFirst { it.routineId == routine.routineId }
        if (index != -1) {
            routineList[index] = routine
        } else {
            // Unknown routines go to the front. For example, [A, B] plus new C gives [C, A, B].
            routineList.add(0, routine)
        }
        routines.value = routineList
    }

    @VisibleForTesting
    internal fun removeRoutine(routine: Routine) {
        val routineList = mutableListOf<Routine>().apply { addAll(getRoutines()) }
        // Unlike updateRoutineItem, this matches by Routine equality rather than routineId.
        routineList.remove(routine)
        routines.value = routineList
    }

    fun getRoutineLoadState(): LiveData<LoadingState> {
        return mGetRoutinesLoadState
    }

    fun getRoutineSaveLoadState(): LiveData<LoadingState> {
        return mRoutineSaveLoadState
    }

    fun resetSaveLoadState() {
        // save only blocks on InProgress. Resetting to Never lets observers stop reacting to a
        // stale Success or Error.
        mRoutineSaveLoadState.value = LoadingState.Never
    }

    fun startBuy() {
        // postValue applies asynchronously, so a save called right after on the main thread may
        // still see the previous state.
        mRoutineSaveLoadState.postValue(LoadingState.InProgress)
    }

    fun save(routine: Routine, bitmap: Bitmap? = null) {
        // This drops a save while another save, or a state set by startBuy, is still InProgress.
        if (mRoutineSaveLoadState.value is LoadingState.InProgress) {
            Timber.d("A routine request already in progress")
            return
        }

        // LiveData .value assignments must happen on the main thread, so these listener callbacks
        // must be delivered there.
        mRoutineSaveLoadState.value = LoadingState.InProgress
        val saveListener = object : NetworkResponseListener<Routine> {
            override fun onNetworkResult(response: RequestResult<Routine>) {
                when (response) {
                    is RequestResult.Success -> {
                        // With a bitmap, Success is deferred to uploadRoutineImage. response.data
                        // is used because after an add it carries the server-side routine,
                        // including its id.
                        if (bitmap != null) {
                            uploadRoutineImage(bitmap, response.data)
                        } else {
                            updateRoutineItem(response.data)
                            mRoutineSaveLoadState.value = LoadingState.Success
                        }
                    }
                    is RequestResult.Error -> {
                        mRoutineSaveLoadState.value = LoadingState.Error(response.exception)
                    }
                }
            }
        }

        // A null or empty routineId means the routine is new and is added. Otherwise it is
        // updated.
        if (routine.routineId.isNullOrEmpty()) {
            RoutinesDataSource.add(routine, saveListener)
        } else {
            RoutinesDataSource.update(routine, saveListener)
        }
    }

    fun uploadRoutineImage(bitmap: Bitmap, routine: Routine) {
        val uploadListener = object : NetworkResponseListener<String> {
            override fun onNetworkResult(response: RequestResult<String>) {
                when (response) {
                    is RequestResult.Success -> {
                        // Mutates the passed routine so the list entry and the persisted URL both
                        // carry the new image URL.
                        routine.imageUrl = response.data
                        updateRoutineImageUrl(routine)
                        updateRoutineItem(routine)
                        mRoutineSaveLoadState.value = LoadingState.Success
                    }
                    is RequestResult.Error -> {
                        // The routine itself was already saved, so it is still placed in the list.
                        // The state reports Error with the exception message, or "" when that is
                        // null.
                        updateRoutineItem(routine)
                        mRoutineSaveLoadState.value = LoadingState.Error(
                            StorageException(
                                response.exception.localizedMessage ?: ""
                            )
                        )
                    }
                }
            }
        }

        // The image is stored in the routines folder under the routine's id, and deleteRoutine
        // deletes it under the same id.
        StorageDataSource.uploadImage(bitmap, ROUTINES_STORAGE_FOLDER, routine.routineId, uploadListener)
    }

    /**
     * Only logs the outcome and never changes a load state, so a failure here leaves the save
     * marked Success.
     */
    fun updateRoutineImageUrl(routine: Routine) {

        val routineImageUpdateListener = object : NetworkResponseListener<Routine> {
            override fun onNetworkResult(response: RequestResult<Routine>) {
                when (response) {
                    is RequestResult.Success -> {
                        Timber.d("Updated routine image url with success")
                    }
                    is RequestResult.Error -> {
                        Timber.e("Updated routine image url failed:" + response.exception.localizedMessage)
                    }
                }
            }
        }

        RoutinesDataSource.updateImageUrl(routine, routineImageUpdateListener)
    }

    /**
     * The caller supplies loadState, so each screen tracks its own deletion independently of the
     * save state.
     */
    fun deleteRoutine(routine: Routine, loadState: MutableLiveData<LoadingState>) {
        if (loadState.value is LoadingState.InProgress) {
            Timber.d("A routine request already in progress")
            return
        }

        loadState.value = LoadingState.InProgress
        val deleteImageListener = object : NetworkResponseListener<Boolean> {
            override fun onNetworkResult(response: RequestResult<Boolean>) {
                when (response) {
                    is RequestResult.Success -> {
                        Timber.d("Deleted image for routine:" + routine.routineId)
                    }
                    is RequestResult.Error -> {
                        Timber.e("Could not delete image for routine:" + routine.routineId)
                    }
                }
            }
        }
        val deleteListener = object : NetworkResponseListener<Routine> {
            override fun onNetworkResult(response: RequestResult<Routine>) {
                when (response) {
                    is RequestResult.Success -> {
                        // Image deletion is fire-and-forget. The list removal and Success below
                        // happen without waiting, and a failure is only logged.
                        if (!routine.imageUrl.isNullOrEmpty()) {
                            Timber.d("Routine has an image. Trying to delete it")
                            StorageDataSource.deleteImage(ROUTINES_STORAGE_FOLDER, routine.routineId, deleteImageListener)
                        }

                        removeRoutine(routine)
                        loadState.value = LoadingState.Success
                    }
                    is RequestResult.Error -> {
                        loadState.value = LoadingState.Error(response.exception)
                    }
                }
            }
        }

        RoutinesDataSource.delete(routine, deleteListener)
    }

    /**
     * A successful fetch replaces the whole list with the server result. It does not merge.
     */
    fun fetchRoutines() {
        if (mGetRoutinesLoadState.value is LoadingState.InProgress) {
            Timber.d("A fetch request for routines is already in progress")
            return
        }

        mGetRoutinesLoadState.value = LoadingState.InProgress
        val routinesListener = object : NetworkResponseListener<List<Routine>> {
            override fun onNetworkResult(response: RequestResult<List<Routine>>) {
                when (response) {
                    is RequestResult.Success -> {
                        // We must tell the LD that we have new set of data!
                        routines.value = mutableListOf<Routine>().apply {
                            addAll(response.data)
                        }
                        mGetRoutinesLoadState.value = LoadingState.Success
                    }
                    is RequestResult.Error -> {
                        mGetRoutinesLoadState.value = LoadingState.Error(response.exception)
                    }
                }
            }
        }

        RoutinesDataSource.get(routinesListener)
    }

    fun invalidate() {
        // This clears cached routines and resets the fetch state to Never, so the next
        // fetchRoutines is not blocked. The save state is left unchanged.
        routines.value = mutableListOf()
        mGetRoutinesLoadState.value = LoadingState.Never
        RoutinesDataSource.isUidValid = false
    }

    fun increaseRoutineOpens() {
        // Opens are counted only for users who are not ads-free. For example, a stored 2 becomes
        // 3.
        if (!UserManager.isAdsFree) {
            val opens: Int = PrefsDataManager.getInt(PREF_ROUTINE_OPENS_FOR_ADS, 0)
            PrefsDataManager.saveInt(PREF_ROUTINE_OPENS_FOR_ADS, opens + 1)
        }
    }

    fun getRoutineOpens(): Int {
        return PrefsDataManager.getInt(PREF_ROUTINE_OPENS_FOR_ADS, 0)
    }

    fun resetRoutinesOpens() {
        PrefsDataManager.saveInt(PREF_ROUTINE_OPENS_FOR_ADS, 0)
    }

    /**
     * This is a public threshold value of 3, exposed alongside the open counter.
     */
    const val ROUTINE_OPENS_FOR_ADS = 3
}
