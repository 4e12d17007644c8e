/*
 * Feeds the index screen the current user's name, profile picture URL and full record as LiveData,
 * and wraps the review prompt and coach profile lookups. The init block adds UserManager's user
 * LiveData as a source of the mediator, so each new user value updates the name and picture
 * streams and then the mediator. Name and picture start from the user value present at
 * construction. The review prompt takes two steps: requestReviewFlowIfNeeded prepares it, and
 * launchRateFlowIfReady shows it later only if AppReviewHandler reports it ready.
 */
package ro.lorlazo.lifecoach.index

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.achievements.AchievementManager
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.CompletionCallback
import ro.lorlazo.lifecoach.core.utils.Constants
import ro.lorlazo.lifecoach.feedback.AppReviewHandler
import ro.lorlazo.lifecoach.feedback.FeedbackRepository

class IndexViewModel : ViewModel() {
    /**
     * Seeded from the current user so the screen has a value before the first emission; it is an
     * empty string when no user is loaded yet.
     */
    private val userNameLiveData: MutableLiveData<String> =
        MutableLiveData(UserManager.getUser().value?.name ?: "")
    private val picUrlLiveData: MutableLiveData<String> =
        MutableLiveData(UserManager.getUser().value?.profilePicURL ?: "")
    private val userData: MediatorLiveData<User> = MediatorLiveData()

    /**
     * MediatorLiveData only listens to its sources while it has an active observer, so name and
     * picture stay at their initial values unless something observes getUserData().
     */
    init {
        userData.addSource(UserManager.getUser()) { user ->
            userNameLiveData.value = user.name
            picUrlLiveData.value = user.profilePicURL
            userData.value = user
        }
    }

    fun getName(): LiveData<String> {
        return userNameLiveData
    }

    fun getPicURL(): LiveData<String> {
        return picUrlLiveData
    }

    fun getUserData(): MediatorLiveData<User> {
        return userData
    }

    fun isPremiumUser(): Boolean {
        return UserManager.isPremium()
    }

    fun countAsAppOpen() {
        FeedbackRepository.increaseAppOpen()
    }

    fun requestReviewFlowIfNeeded() {
        // The flow is requested only when the user has not rated yet and the counted opens have
        // reached the trigger; opens are counted by countAsAppOpen, so that must run for the
        // threshold to be reached.
        if (!FeedbackRepository.isRatedOnGoogle() && FeedbackRepository.getAppOpens() >= FeedbackRepository.TRIGGER_APP_OPENS) {
            AppReviewHandler.requestReviewFlow()
        }
    }

    fun launchRateFlowIfReady(activity: Activity) {
        if (AppReviewHandler.isFlowReady()) {
            AppReviewHandler.launchReviewFlow(activity, object : CompletionCallback {
                override fun onComplete() {
                    // The rated flag is set only on completion, and once set it stops
                    // requestReviewFlowIfNeeded from asking again.
                    FeedbackRepository.setRatedOnGoogle()
                }
            })
        }
    }

    // Profile related methods below
    val userName: String get() {
        return UserManager.getLocalUser()?.name ?: ""
    }

    /**
     * Falls back to the default coach name when no custom coach is set, and also when the local
     * user or its coachName is null.
     */
    val coachName: String get() {
        return if (UserManager.hasCustomCoach()) {
            UserManager.getLocalUser()?.coachName ?: Constants.DEFAULT_COACH_NAME
        } else Constants.DEFAULT_COACH_NAME
    }

    /**
     * An empty string stands for no custom coach icon, whether no custom coach is set or the user
     * or its URL is missing.
     */
    val coachIconUrl: String get() {
        return if (UserManager.hasCustomCoach()) {
            UserManager.getLocalUser()?.coachImageUrl ?: ""
        } else ""
    }

    fun getLatestAchievement(ctx: Context): Achievement? {
        return AchievementManager.getInstance(ctx).getRandomAchievement()
    }

    private fun hasCustomCoach(): Boolean {
        return UserManager.isPremium() || UserManager.getLocalUser()?.customCoach == true
    }
}
