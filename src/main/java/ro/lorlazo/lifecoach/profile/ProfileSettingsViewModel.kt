/*
 * Gives the profile settings screen one place to read and change the signed-in user. Reads come
 * from UserManager's current value. Uploads, the profile update, the mantra refresh and logout go
 * straight to repositories, and most of them return LiveData the screen observes for the outcome.
 */
package ro.lorlazo.lifecoach.profile

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.auth.data.AuthRepository
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.repositories.StorageRepository
import ro.lorlazo.lifecoach.core.data.repositories.UserInfoRepository
import ro.lorlazo.lifecoach.core.data.repositories.UserRepository
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.Constants

class ProfileSettingsViewModel : ViewModel() {
    /**
     * Falls back to a fresh User when none is loaded, so callers never get null.
     */
    fun getUser(): User = UserManager.getUser().value ?: User()

    fun uploadProfilePicture(bitmap: Bitmap): LiveData<ResultInfo> =
        StorageRepository.uploadProfilePic(bitmap)

    fun getProfileDownloadURL(): LiveData<String> =
        StorageRepository.getProfilePicURL()

    /**
     * Sets the three fields on the user object UserManager currently holds, or on a new User if
     * none is loaded, then sends that object to UserRepository.
     */
    fun updateUser(profilePicURL: String, name: String, mantra: String): LiveData<ResultInfo> =
        (UserManager.getUser().value ?: User()).apply {
            this.profilePicURL = profilePicURL
            this.name = name
            this.mantra = mantra
        }.let { UserRepository.updateUser(it) }

    fun updateMantra() = UserInfoRepository.updateMantra()

    fun logout() = AuthRepository.logout()

    fun canCustomizeCoach(): Boolean = UserManager.canCustomizeCoach()

    fun getCoachIconUrl(): String = UserManager.getLocalUser()?.coachImageUrl.orEmpty()

    fun getCoachName(): String = UserManager.getLocalUser()?.coachName ?: Constants.DEFAULT_COACH_NAME
}
