/*
 * Holds the coach message that the tip card shows, and exposes user-derived values for the card.
 * The message is pulled from CoachMessagesManager both when first requested and on each explicit
 * update call. The fragment drives these pulls, so the LiveData changes only when
 * updateCoachMessage runs.
 */
package ro.lorlazo.lifecoach.index.cards.coach

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.userlog.coach.CoachMessagesManager
import ro.lorlazo.lifecoach.userlog.data.CoachMessage

class CoachTipCardViewModel : ViewModel() {

    /**
     * Seeded with the manager's message at construction. getCoachMessage refreshes it again before
     * handing it out.
     */
    private val _coachMessage = MutableLiveData<CoachMessage>(CoachMessagesManager.coachMessage)

    val userName: String?
        get() {
            return UserManager.getUser().value?.name
        }

    val coachIconUrl: String
        get() {
            // Yields an empty string when there is no local user or when the user has no coach
            // image URL.
            UserManager.getLocalUser()?.let {
                return it.coachImageUrl ?: ""
            }
            return ""
        }

    fun hasCustomizedCoach(): Boolean {
        val user = UserManager.getLocalUser()
        // Either flag is enough. A missing user counts as false for both.
        return (user?.customCoach ?: false) || (user?.isPremiumUser ?: false)
    }

    fun getCoachMessage(): LiveData<CoachMessage> {
        updateCoachMessage()

        return _coachMessage
    }

    /**
     * Setting value requires the main thread, because it is a MutableLiveData assignment and not
     * postValue.
     */
    fun updateCoachMessage() {
        _coachMessage.value = CoachMessagesManager.coachMessage
    }
}
