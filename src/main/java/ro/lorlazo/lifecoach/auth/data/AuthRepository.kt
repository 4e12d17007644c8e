/*
 * Gives UI code one entry point for authentication by delegating sign-up, sign-in, Google sign-in
 * and password reset to AuthDataSource. It returns the same one-shot LiveData strings. It also
 * owns the single Google Sign-In client, built when the object is first accessed from the
 * application instance, so ApplicationClass.INSTANCE must be set by then. Logout clears both the
 * Firebase and Google sessions and the cached user and mood state.
 */
package ro.lorlazo.lifecoach.auth.data


import androidx.lifecycle.LiveData

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.managers.MoodManager
import ro.lorlazo.lifecoach.core.managers.UserManager

object AuthRepository {
    /**
     * Requesting the ID token with the web client id is what makes account.idToken available to
     * AuthDataSource.signInWithGoogle.
     */
    private val gso =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(ApplicationClass.INSTANCE.getString(R.string.default_web_client_id)).requestEmail().build()
    private val googleSignInClient =
        GoogleSignIn.getClient(ApplicationClass.INSTANCE, gso)

    const val PASSWORD_MIN_LENGTH = 6

    /**
     * Returns the shared instance, so the sign-out in logout acts on the same client used for
     * sign-in.
     */
    fun getGoogleSignInClient(): GoogleSignInClient = googleSignInClient

    fun createAccount(email: String, password: String): LiveData<String> =
        AuthDataSource.createAccountWithMailAndPassword(email, password)

    fun signIn(email: String, password: String): LiveData<String> =
        AuthDataSource.signInWithMailAndPassword(email, password)

    fun signInWithGoogle(account: GoogleSignInAccount): LiveData<String> =
        AuthDataSource.signInWithGoogle(account)

    fun logout() {
        AuthDataSource.logout()
        // Clears the cached Google account, so a later Google sign-in does not silently reuse it.
        googleSignInClient.signOut()
        UserManager.clear()
        MoodManager.clear()
    }

    fun sendPasswordResetLink(email: String): LiveData<String> =
        AuthDataSource.forgotPassword(email)
}
