/*
 * Fetches the user's goals and habits, converts them with MigrationManager and uploads the
 * resulting routines, reporting to one caller listener. Both fetches start at once, and each
 * callback stores its data and a status, then calls makeMigration. That method proceeds only once
 * both statuses are Success, so the upload starts after whichever fetch finishes last. The first
 * error is passed to the listener and the listener is cleared, so later callbacks report nothing.
 */
package ro.lorlazo.lifecoach.routines.data

import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.models.UserGoal
import ro.lorlazo.lifecoach.core.data.models.UserHabit
import ro.lorlazo.lifecoach.core.data.source.GoalsDataSource
import ro.lorlazo.lifecoach.core.data.source.HabitsDataSource
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener

object MigrationRepository {
    private var mListener: NetworkResponseListener<in LoadingState>? = null
    private val mExistingHabits = mutableListOf<UserHabit>()
    private val mExistingGoals = mutableListOf<UserGoal>()
    /**
     * These statuses live in this object across calls to migrate, and each fetch callback
     * overwrites only its own.
     */
    private var mHabitsStatus: LoadingState = LoadingState.Never
    private var mGoalsStatus: LoadingState = LoadingState.Never

    fun migrate(listener: NetworkResponseListener<in LoadingState>) {
        mListener = listener
        loadGoals()
        loadHabits()
    }

    private fun loadGoals() {
        GoalsDataSource.getUserGoals(object: NetworkResponseListener<List<UserGoal>> {
            override fun onNetworkResult(response: RequestResult<List<UserGoal>>) {
                mGoalsStatus = when (response) {
                    is RequestResult.Success -> {
                        // Clearing first keeps a repeated fetch from adding to earlier data.
                        mExistingGoals.clear()
                        mExistingGoals.addAll(response.data)
                        LoadingState.Success
                    }
                    is RequestResult.Error -> {
                        // The error is forwarded once, and nulling the listener stops the other
                        // fetch or the upload from reporting again.
                        mListener?.onNetworkResult(RequestResult.Error(response.exception))
                        mListener = null
                        LoadingState.Error(response.exception)
                    }
                }
                makeMigration()
            }
        })

    }

    private fun loadHabits() {
        HabitsDataSource.getUserHabits(object: NetworkResponseListener<List<UserHabit>> {
            override fun onNetworkResult(response: RequestResult<List<UserHabit>>) {
                mHabitsStatus = when (response) {
                    is RequestResult.Success -> {
                        mExistingHabits.clear()
                        mExistingHabits.addAll(response.data)
                        LoadingState.Success
                    }
                    is RequestResult.Error -> {
                        mListener?.onNetworkResult(RequestResult.Error(response.exception))
                        mListener = null
                        LoadingState.Error(response.exception)
                    }
                }
                makeMigration()
            }
        })

    }

    private fun makeMigration() {
        // If either fetch failed, its status is Error and nothing is migrated or uploaded.
        if (mHabitsStatus is LoadingState.Success &&
            mGoalsStatus is LoadingState.Success) {
            // loading state is success so we can migrate
            val routines = mutableListOf<Routine>()
            // Habit routines are placed before goal routines in the upload.
            routines.addAll(MigrationManager.migrateHabits(mExistingHabits))
            routines.addAll(MigrationManager.migrateGoals(mExistingGoals))

            // The upload outcome is the final report, with Success carrying LoadingState.Success;
            // the listener is then cleared so it hears at most once per run.
            RoutinesDataSource.addRoutines(routines, object : NetworkResponseListener<Any> {
                override fun onNetworkResult(response: RequestResult<Any>) {
                    if (response is RequestResult.Success) {
                        mListener?.onNetworkResult(RequestResult.Success(LoadingState.Success))
                    } else if (response is RequestResult.Error) {
                        mListener?.onNetworkResult(RequestResult.Error(response.exception))
                    }
                    mListener = null
                }
            })
        }
    }

}
