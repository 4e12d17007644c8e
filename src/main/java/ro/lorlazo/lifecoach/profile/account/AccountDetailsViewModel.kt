package ro.lorlazo.lifecoach.profile.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.auth.data.AuthRepository
import ro.lorlazo.lifecoach.core.managers.UserManager

class AccountDetailsViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Returns a localized message for passwords shorter than PASSWORD_MIN_LENGTH characters, or
     * null when long enough; the length is also passed into the message.
     */
    fun validate(newPass: String): String? {
        return if (newPass.length < AuthRepository.PASSWORD_MIN_LENGTH) {
            app.getString(R.string.auth_sign_up_error_min_pass_length, AuthRepository.PASSWORD_MIN_LENGTH)
        } else null
    }

    val userEmail: String
        get() {
            // Empty when no Firebase user is signed in or it has no email.
            return UserManager.firebaseUser?.email ?: ""
        }

}
