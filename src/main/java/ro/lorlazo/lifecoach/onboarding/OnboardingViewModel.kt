/*
 * Bridges onboarding to user state: it reads the current name and last rainbow from UserManager,
 * and on save appends the new rainbow to the user, marks onboarding as completed and passes the
 * update to UserRepository, whose LiveData reports the result.
 */
package ro.lorlazo.lifecoach.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.auth.data.AuthRepository
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.repositories.UserRepository
import ro.lorlazo.lifecoach.core.managers.UserManager

class OnboardingViewModel : ViewModel() {

    fun getLastRainbow(): RainbowData {
        return UserManager.getLastRainbow()
    }

    fun getUserName(): String {
        // An empty string is returned when no user is loaded, leaving the name field blank.
        return UserManager.getUser().value?.name ?: ""
    }

    fun updateUser(name: String, rainbowData: RainbowData): LiveData<ResultInfo> {
        // With no loaded user a new User() is filled instead; the rainbow is added to the history
        // rather than replacing earlier ones.
        val user = UserManager.getUser().value ?: User()
        user.name = name
        user.rainbows.add(rainbowData)
        user.isOnboardingCompleted = true
        return UserRepository.updateUser(user, isNewRainbow = true)
    }

    fun logout() {
        AuthRepository.logout()
    }
}
