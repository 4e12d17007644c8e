/*
 * Validates sign-up input in a fixed order (email format, password length, confirmation match) and
 * returns the first failure as a SignUpValidator value. It also forwards account creation to
 * AuthRepository. The class holds no state of its own.
 */
package ro.lorlazo.lifecoach.auth

import android.util.Patterns

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.auth.data.AuthRepository

class SignUpViewModel : ViewModel() {

    fun isDataValid(
        email: String,
        password: String,
        confirm: String
    ): SignUpValidator {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return SignUpValidator.EMAIL_ERROR
        }
        if (password.length < AuthRepository.PASSWORD_MIN_LENGTH) {
            return SignUpValidator.PASSWORD_TOO_SHORT
        }
        // Any password reaching this point has at least PASSWORD_MIN_LENGTH characters.
        if (password.isNotEmpty() && password != confirm) {
            return SignUpValidator.PASSWORD_MISMATCH
        }
        return SignUpValidator.OK
    }

    /**
     * Returns the repository's LiveData unchanged; the fragment observes it for the result
     * message.
     */
    fun createAccount(email: String, password: String): LiveData<String> {
        return AuthRepository.createAccount(email, password)
    }

    enum class SignUpValidator {
        OK,
        EMAIL_ERROR,
        PASSWORD_TOO_SHORT,
        PASSWORD_MISMATCH
    }



}
