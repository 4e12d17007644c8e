package ro.lorlazo.lifecoach.core.data.models

import ro.lorlazo.lifecoach.core.data.source.UserDataSource
import ro.lorlazo.lifecoach.core.utils.Constants
import ro.lorlazo.lifecoach.core.utils.FirebaseResponseListener

import timber.log.Timber

data class User(
    val id: String,
    var name: String,
    var email: String,
    var profilePicURL: String,
    var mantra: String,
    var premium: Boolean,
    var isOnboardingCompleted: Boolean,
    var migrated: Boolean = false,
    var termsAgreed: Boolean = false,
    var notificationsEnabled: Boolean = false
) {
    /**
     * No-arg constructor for Firestore mapping; migrated and termsAgreed keep their false
     * defaults.
     */
    constructor() : this(
        "", "", "", "",
        "", false, false
    )

    //subscription attributes

    var customCoach: Boolean = false

    var noAds: Boolean = false

    // unlimited routines flag
    var unlimitedRoutines: Boolean = false

    val rainbows = mutableListOf<RainbowData>()
    var daysInApp = mutableListOf<String>()
    var ownedRoutines = mutableListOf<String>() // owned routines by the user
    var logs = mutableListOf<String>()

    var coachName = Constants.DEFAULT_COACH_NAME // name the user gave to the coach
    var coachImageUrl: String = "" // the url for the coach image
    var subscription: String = ""
    var subscriptionExpire: Long = -1 // epoch millis, checked against the current time when the subscription is canceled
    var subscriptionStatus: String = "NO_PURCHASE" // NO_PURCHASE, ACTIVE, CANCELED

    /**
     * Method to persist the user in the firestore database
     */
    fun update(callback: FirebaseResponseListener? = null) {
        UserDataSource.updateUser(this, callback)
    }

    private fun hasPremiumSubscription(): Boolean {
        return when (subscriptionStatus) {
            "ACTIVE" -> { //user has an active subscription
                true
            }

            "CANCELED" -> {
                //we check if the canceled subscription is still valid
                Timber.d("Subscription expire:$subscriptionExpire -> Current:${System.currentTimeMillis()}")
                // Strictly greater, so access ends at the exact expiry millisecond.
                if (subscriptionExpire > System.currentTimeMillis()) {
                    true
                } else {
                    false
                }
            }

            else -> {
                // NO_PURCHASE and any unrecognised status string count as not subscribed.
                false
            }
        }
    }

    val isPremiumUser: Boolean get() {
        // The premium flag grants access regardless of subscription status.
        return premium || hasPremiumSubscription()
    }

}
