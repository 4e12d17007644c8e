package ro.lorlazo.lifecoach.profile.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.managers.UserManager

class AccountDetailsViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Returns a localized message for passwords shorter than 6 characters, or null when long
     * enough; 6 is also passed into the message.
     */
    fun validate(newPass: String): String? {
        return if (newPass.length < 6) {
            app.getString(R.string.auth_sign_up_error_min_pass_length, 6)
        } else null
    }

    val userEmail: String
        get() {
            // Empty when no Firebase user is signed in or it has no email.
            return UserManager.firebaseUser?.email ?: ""
        }

}
