/*
 * Holds the coach name and picture being edited and saves them through
 * CoachRepository.updateCoach, reporting progress as LoadingState through getLoadState. The
 * fragment writes edits with setCoachName and setBitmap, checks validate, then calls save.
 */
package ro.lorlazo.lifecoach.profile.coach

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.Constants
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.profile.coach.data.CoachRepository

class CustomizeCoachViewModel : ViewModel() {

    private val mSaveCoachLoadingState = MutableLiveData<LoadingState>()
    private var mCoachBitmap: Bitmap? = null
    /**
     * Starts from the stored coach name, or Constants.DEFAULT_COACH_NAME when there is no local
     * user or no name, so saving without edits sends the current name.
     */
    private var mCoachName: String = user?.coachName ?: Constants.DEFAULT_COACH_NAME

    /**
     * No backing field: each read asks UserManager again, so getCoachName and getCoachImageUrl
     * reflect the stored user, not unsaved edits.
     */
    val user: User?
        get() = UserManager.getLocalUser()

    fun getCoachName(): String {
        return user?.coachName ?: Constants.DEFAULT_COACH_NAME
    }

    fun getCoachImageUrl(): String {
        return user?.coachImageUrl ?: ""
    }

    fun getLoadState(): LiveData<LoadingState> {
        return mSaveCoachLoadingState
    }

    fun setBitmap(bitmap: Bitmap) {
        mCoachBitmap = bitmap
    }

    fun setCoachName(newName: String) {
        mCoachName = newName
    }

    fun validate(): Int {
        if (mCoachName.isEmpty()) {
            return R.string.customize_coach_name_validation_error
        } else {
            return -1
        }
    }

    fun save() {
        // InProgress is set before the request starts; setting a LiveData value this way must
        // happen on the main thread, which holds for the callback below too, and a result that is
        // neither Success nor Error leaves the state at InProgress.
        mSaveCoachLoadingState.value = LoadingState.InProgress
        CoachRepository.updateCoach(mCoachName, mCoachBitmap, object : NetworkResponseListener<Boolean> {
            override fun onNetworkResult(response: RequestResult<Boolean>) {
                if (response is RequestResult.Success) {
                    mSaveCoachLoadingState.value = LoadingState.Success
                } else if (response is RequestResult.Error) {
                    mSaveCoachLoadingState.value = LoadingState.Error(response.exception)
                }
            }
        })
    }
}
