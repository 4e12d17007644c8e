/*
 * Passes email, password and Google sign-in requests straight through to AuthRepository. The only
 * logic it adds is a local format check on the credentials, which the fragment runs before calling
 * signIn.
 */
package ro.lorlazo.lifecoach.auth

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import ro.lorlazo.lifecoach.auth.data.AuthRepository

class SignInViewModel : ViewModel() {
    fun signIn(email: String, password: String): LiveData<String> {
        return AuthRepository.signIn(email, password)
    }

    /**
     * The email must be non-empty and match the platform email pattern. The password only needs to
     * be non-empty; no length or strength rule is applied.
     */
    fun validateData(email: String, password: String): Boolean =
        email.isNotEmpty()
                && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && password.isNotEmpty()

    fun signInWithGoogleAccount(account: GoogleSignInAccount): LiveData<String> = AuthRepository.signInWithGoogle(account)

    fun getGoogleSignInClient(): GoogleSignInClient = AuthRepository.getGoogleSignInClient()
}
