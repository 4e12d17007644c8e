/*
 * Keeps no state of its own: each call reads the local user, UserManager or remote config afresh,
 * and falls back to defaults when there is no local user.
 */
package ro.lorlazo.lifecoach.index.cards.useractions

import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.Constants
import ro.lorlazo.lifecoach.remoteconfig.RemoteConfigRepository

class UserActionsCardViewModel : ViewModel() {

    fun getUserProfileIconUrl(): String {
        return UserManager.getLocalUser()?.profilePicURL ?: ""
    }

    fun canCustomizeCoach(): Boolean {
        return UserManager.canCustomizeCoach()
    }

    fun getCoachName(): String {
        // With no local user, or a null coachName, this returns Constants.DEFAULT_COACH_NAME.
        return UserManager.getLocalUser()?.coachName ?: Constants.DEFAULT_COACH_NAME
    }

    fun hasCustomizeCoachText(): Boolean {
        return RemoteConfigRepository.getBoolean(RemoteConfigRepository.KEY_USER_ACTION_CUSTOMIZE_COACH)
    }

}
