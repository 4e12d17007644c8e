/*
 * Holds the typed email, checks it against the platform email pattern and passes the reset request
 * to AuthRepository.
 */
package ro.lorlazo.lifecoach.auth

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.auth.data.AuthRepository

class AuthForgotPasswordViewModel : ViewModel() {

    var email = ""

    fun validateData(): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun sendPasswordResetLink(): LiveData<String> = AuthRepository.sendPasswordResetLink(email)
}
