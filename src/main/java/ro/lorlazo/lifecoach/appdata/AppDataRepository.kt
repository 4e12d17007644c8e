/*
 * Moves routine data between the network, Room and an in-memory list. fetchAppData runs on the IO
 * dispatcher and posts InProgress first. On success it parses the routines, replaces the table and
 * the list, then posts Success; on failure it posts Error. The UI observes the active routines
 * from Room and the load state through loadStateLD, while findRoutineById reads only the in-memory
 * list.
 */
package ro.lorlazo.lifecoach.appdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.RequestResult

object AppDataRepository {
    private val mAppDataLoadState = MutableLiveData<LoadingState>(LoadingState.Never)

    fun getAppRoutines(): LiveData<List<AppRoutine>> = appRoutinesDao.getActiveAppRoutines()

    val loadStateLD: LiveData<LoadingState>
        get() = mAppDataLoadState

    private val appRoutinesDao = AppDataDatabase.getInstance().appDataDao()

    // Keep a list of routines in memory for lookups by id
    private val mAppRoutines: MutableList<AppRoutine> = mutableListOf()

    fun fetchAppData() {
        CoroutineScope(Dispatchers.IO).launch {
            mAppDataLoadState.postValue(LoadingState.InProgress)

            val result = AppDataNetworkDataSource.getRoutines()

            when (result) {
                is RequestResult.Success -> {
                    val routinesList = AppDataParser.parseAppRoutines(result.data)
                    // Clearing first removes routines the server no longer returns; the REPLACE
                    // insert alone would keep them.
                    appRoutinesDao.clear()
                    appRoutinesDao.insertRoutines(routinesList)

                    synchronized(mAppRoutines) {
                        mAppRoutines.clear()
                        mAppRoutines.addAll(routinesList)
                    }

                    mAppDataLoadState.postValue(LoadingState.Success)
                }

                is RequestResult.Error ->
                    mAppDataLoadState.postValue(LoadingState.Error(result.exception))
            }
        }
    }

    fun invalidate() {
        // Sets value rather than posting it, so this must be called on the main thread.
        mAppDataLoadState.value = LoadingState.Never
    }

    /**
     * Gives a blank AppRoutine when nothing matches, including before any successful fetch,
     * because the list starts empty and is never filled from Room.
     */
    fun findRoutineById(routineId: String)
        = synchronized(mAppRoutines) { mAppRoutines.find { it.id == routineId } } ?: AppRoutine()
}
