/*
 * Keeps the user profile in process-wide LiveData next to the Firebase auth user, and derives the
 * premium, ads-free, onboarding and coach-customization flags from that profile. Local changes go
 * through updateUser(newUser), which posts UserChangedEvent. updateUser(listener) then sends the
 * held profile to UserDataSource.
 */
package ro.lorlazo.lifecoach.core.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseUser
import org.greenrobot.eventbus.EventBus
import ro.lorlazo.lifecoach.auth.data.AuthDataSource
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.source.UserDataSource
import ro.lorlazo.lifecoach.core.utils.FirebaseResponseListener

object UserManager {

    /**
     * Starts as a placeholder with empty strings and false flags, so the flag checks give false
     * rather than null before a real profile arrives.
     */
    private val mutableUser = MutableLiveData(
        User("", "", "", "", "", false, false)
    )

    fun getUser(): LiveData<User> = mutableUser

    fun getLocalUser() = mutableUser.value

    fun canCustomizeCoach(): Boolean {
        return getLocalUser()?.let {
            it.customCoach || it.isPremiumUser
        } ?: false
    }

    fun getLocalUserId() = mutableUser.value?.id ?: ""

    /**
     * Same result as canCustomizeCoach(): true when the user is premium or has customCoach set.
     */
    fun hasCustomCoach() = isPremium() || (getLocalUser()?.customCoach ?: false)

    /**
     * When firebaseUser is unset, this calls AuthDataSource.reinitUser() once. If firebaseUser is
     * still null afterwards, callers get an empty string instead of null.
     */
    val userId: String get() {
        if (firebaseUser == null) {
            AuthDataSource.reinitUser()
        }
        return firebaseUser?.uid ?: ""
    }

    var firebaseUser: FirebaseUser? = null

    var isNewUser = false

    fun isOnboardingCompleted() : Boolean = mutableUser.value?.isOnboardingCompleted ?: false

    fun isPremium(): Boolean = mutableUser.value?.isPremiumUser ?: false

    fun updateUser(newUser: User) {
        mutableUser.value = newUser
        EventBus.getDefault().post(UserChangedEvent())
    }

    fun getMantra() = mutableUser.value?.mantra ?: ""

    fun clear() {
        // Goes through updateUser so LiveData observers and EventBus subscribers both see the
        // reset.
        updateUser(User())
    }

    fun isUserLoggedIn() = AuthDataSource.isUserLoggedIn()

    /**
     * Rainbows are appended, so the last one is the latest; a null or empty list yields a default RainbowData.
     */
    fun getLastRainbow() = mutableUser.value?.rainbows?.takeIf { it.isNotEmpty() }?.last() ?: RainbowData()

    fun updateUser(listener: FirebaseResponseListener? = null) {
        // With no local user, nothing is sent and the listener receives Error(UserException).
        getLocalUser()?.let {
            UserDataSource.updateUser(it, listener)
        } ?: kotlin.run {
            listener?.onResponse(ResultInfo.Error(UserException()))
        }
    }

    val isAdsFree: Boolean get() {
        return getLocalUser()?.let { it.noAds || it.isPremiumUser } ?: false
    }

    class UserChangedEvent
}
