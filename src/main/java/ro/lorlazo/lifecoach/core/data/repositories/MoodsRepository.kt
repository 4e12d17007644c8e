/*
 * Loads and caches the user's moods. fetchMoodsList asks the data source, hands a successful list
 * to MoodManager, and reports progress both on a per-call LiveData and on a shared load state that
 * getLoadState exposes. invalidate resets that shared state to Never and clears the manager, so
 * later observers see the moods as not loaded.
 */
package ro.lorlazo.lifecoach.core.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.data.source.MoodDataSource
import ro.lorlazo.lifecoach.core.managers.MoodManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener

object MoodsRepository {
    /**
     * Shared across every fetch; it starts at Never until the first fetchMoodsList call.
     */
    private val mMoodsLoadState: MutableLiveData<LoadingState> = MutableLiveData(LoadingState.Never)

    fun addMood(mood: Mood): LiveData<ResultInfo> {
        return MoodDataSource.addUserMood(mood)
    }

    fun fetchMoodsList(): LiveData<ResultInfo> {
        val data = MutableLiveData<ResultInfo>()
        data.value = ResultInfo.InProgress
        mMoodsLoadState.value = LoadingState.InProgress

        MoodDataSource.getUserMoods(object : NetworkResponseListener<List<Mood>> {
            override fun onNetworkResult(response: RequestResult<List<Mood>>) {
                if (response is RequestResult.Success<*>) {
                    @Suppress("UNCHECKED_CAST")
                    MoodManager.updateMoods((response.data as Collection<Mood>).toMutableList())

                    data.value = ResultInfo.Success
                    mMoodsLoadState.value = LoadingState.Success
                } else if (response is RequestResult.Error) {
                    // A response that is neither Success nor Error leaves both LiveData values at
                    // InProgress.
                    data.value = ResultInfo.Error(response.exception)
                    mMoodsLoadState.value = LoadingState.Error(response.exception)
                }
            }
        })

        return data
    }

    fun getLoadState(): LiveData<LoadingState> {
        return mMoodsLoadState
    }

    fun invalidate() {
        mMoodsLoadState.value = LoadingState.Never
        MoodManager.clear()
    }
}
