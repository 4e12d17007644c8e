/*
 * Runs the startup loading sequence and publishes where the app should go next as a
 * RequestResult<Int> on one MediatorLiveData. resolveAccount either creates a user or fetches the
 * existing one. A fetched user passes through the migration step in fetchUserData before
 * fetchAllData, while a newly created account goes straight to fetchAllData. fetchAllData reports
 * ONBOARDING at once when onboarding is not completed; otherwise it merges four repository load
 * states and reports DASHBOARD once none is Never, InProgress or Error. The user observers are
 * attached with observeForever and are detached in onCleared.
 */
package ro.lorlazo.lifecoach.core.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ro.lorlazo.lifecoach.achievements.AchievementManager
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.UnknownException
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.repositories.MoodsRepository
import ro.lorlazo.lifecoach.core.data.repositories.UserRepository
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.remoteconfig.RemoteConfigRepository
import ro.lorlazo.lifecoach.routines.data.MigrationRepository
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import ro.lorlazo.lifecoach.shop.subscriptions.SubscriptionsRepository

import timber.log.Timber

class MainLoadingViewModel(val app: Application) : AndroidViewModel(app) {

    companion object {
        /**
         * ONBOARDING and DASHBOARD are the payloads of RequestResult.Success on mainLoadingData,
         * telling the screen which destination to open.
         */
        const val ONBOARDING = 1
        const val DASHBOARD = 2
    }

    /**
     * Single output of this view model; fetchAllData attaches repository load states to it as
     * sources.
     */
    private val mainLoadingData = MediatorLiveData<RequestResult<Int>>()
    private var mGetUserLD: LiveData<ResultInfo>? = null
    private var mCreateUserLD: LiveData<ResultInfo>? = null

    /**
     * On Success the flow continues to the migration check; on Error it reports a UserException,
     * and any other ResultInfo value is ignored.
     */
    private val mGetUserObserver = Observer<ResultInfo> {
        if (it is ResultInfo.Success) {
            fetchUserData()
        } else if (it is ResultInfo.Error) {
            mainLoadingData.value = RequestResult.Error(UserException())
        }
    }

    /**
     * A freshly created account skips the migration check and loads data directly.
     */
    private val mCreateAccountObserver = Observer<ResultInfo> {
        if (it is ResultInfo.Success) {
            fetchAllData()
        } else if (it is ResultInfo.Error) {
            mainLoadingData.value = RequestResult.Error(UserException())
        }
    }

    fun getDataLD(): MediatorLiveData<RequestResult<Int>> {
        return mainLoadingData
    }

    /**
     * UserManager.isNewUser forces account creation even when isCreating is false.
     */
    fun resolveAccount(isCreating: Boolean) {
        if (isCreating  || UserManager.isNewUser) {
            mCreateUserLD = UserRepository.createUser().apply {
                observeForever(mCreateAccountObserver)
            }
        } else {
            mGetUserLD = UserRepository.getUser().apply {
                observeForever(mGetUserObserver)
            }
        }
    }

    private fun fetchUserData() {
        // This is the current LiveData value and may be null; a null user then goes through
        // migration, but the migrated flag cannot be set on it.
        val user = UserManager.getUser().value

        // fetch user data
        // 1. migrate user if necessary
        if (user != null && user.migrated) {
            fetchAllData()
        } else {
            // fetchAllData runs after migration whether it succeeded or failed; only success marks
            // the in-memory user as migrated.
            MigrationRepository.migrate(object : NetworkResponseListener<LoadingState> {
                override fun onNetworkResult(response: RequestResult<out LoadingState>) {
                    if (response is RequestResult.Success) {
                        user?.migrated = true
                    }

                    fetchAllData()
                }
            })
        }
    }

    private fun fetchAllData() {
        // The subscriptions connection is started on both paths, including the onboarding path.
        SubscriptionsRepository.connect()
        // App data and remote config form the base set; mood and routine states join only when
        // onboarding is completed.
        val sources: MutableList<LiveData<*>> = mutableListOf<LiveData<*>>().apply {
            add(AppDataRepository.loadStateLD)
            add(RemoteConfigRepository.loadingState)
        }

        if (UserManager.isOnboardingCompleted()) {
            sources.apply {
                add(MoodsRepository.getLoadState())
                add(RoutineRepository.getRoutineLoadState())
            }
        } else {
            // onboarding pending: fetch main data without waiting for it
            AppDataRepository.fetchAppData()
            RemoteConfigRepository.fetch()
            // Emits ONBOARDING without attaching any sources, so this path does not wait for the
            // fetches started above.
            mainLoadingData.value = RequestResult.Success(ONBOARDING)
            return
        }

        // Ignores its argument and re-evaluates every source on each change, with the precedence
        // Never, then InProgress, then Error, then done. For example, moods in Error and routines
        // InProgress emit nothing; once routines settle, the moods exception is published.
        val observer = Observer<LoadingState> {
            if (sources.any { it.value is LoadingState.Never }) {
                // we have a never loaded state
                Timber.d("Some sources were never loaded")
            } else if (sources.any { it.value is LoadingState.InProgress }) {
                // we have an in progress state
                Timber.d("Some requests are in progress:${sources.filter { it.value is LoadingState.InProgress }}")
            } else if (sources.any { it.value is LoadingState.Error }) {
                // we only have last state error
                if (mainLoadingData.value !is RequestResult.Error) {
                    // The check above keeps the first published error. Among several failed
                    // sources, the earliest in list order supplies the exception, and
                    // UnknownException is used if the re-read value is not an Error.
                    val errorState = sources.firstOrNull { it.value is LoadingState.Error }?.value
                    mainLoadingData.value = RequestResult.Error(if (errorState is LoadingState.Error) errorState.exception else UnknownException())
                }
            } else {
                // LOADING FINISHED
                AchievementManager.getInstance(app).processAchievements()
                // Achievements are processed before DASHBOARD is emitted.
                mainLoadingData.value = RequestResult.Success(DASHBOARD)
            }
        }

        sources.forEach {
            // MediatorLiveData forwards source changes only while mainLoadingData has an active
            // observer.
            mainLoadingData.addSource(it as LiveData<LoadingState>, observer)
        }

        // Fetches start after all sources are attached. The mood and routine fetches match the
        // sources added above only when onboarding is completed.
        if (UserManager.isOnboardingCompleted()) {
            MoodsRepository.fetchMoodsList()
            RoutineRepository.fetchRoutines()
        }
        RemoteConfigRepository.fetch()
        AppDataRepository.fetchAppData()
    }

    override fun onCleared() {
        super.onCleared()
        // Both user LiveData were observed forever, so they must be detached here to stop
        // callbacks after the view model is cleared.
        mGetUserLD?.removeObserver(mGetUserObserver)
        mCreateUserLD?.removeObserver(mCreateAccountObserver)
    }
}
