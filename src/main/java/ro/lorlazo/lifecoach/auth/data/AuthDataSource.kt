/*
 * Wraps Firebase Auth account creation, email and Google sign-in, password reset and sign-out, and
 * reports each asynchronous outcome through a new LiveData string per call. That string is the OK
 * code, the unknown-error code, or the exception's localized message. Successful sign-ins store
 * the signed-in user in UserManager. Google sign-in also reads the user's document in the users
 * collection to set UserManager.isNewUser before posting OK. Logout signs out and invalidates the
 * moods, routines and app-data repositories.
 */
package ro.lorlazo.lifecoach.auth.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.repositories.MoodsRepository
import ro.lorlazo.lifecoach.core.data.source.UserDataSource
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.routines.data.RoutineRepository

import timber.log.Timber

object AuthDataSource {
    private val mAuth = FirebaseAuth.getInstance()
    /**
     * Callers compare posted values to these two codes; any other posted value is an exception
     * message.
     */
    const val AUTH_MESSAGE_OK = "ok"
    const val AUTH_UNKNOWN_ERROR = "unknown_error"

    /**
     * Besides answering, caches the current user in UserManager, so later code can read it without
     * calling Firebase again.
     */
    fun isUserLoggedIn(): Boolean {
        val firebaseUser = mAuth.currentUser
        return if (firebaseUser?.uid != null) {
            UserManager.firebaseUser = firebaseUser
            true
        } else false
    }

    /**
     * Copies whatever Firebase currently holds, which is null when nobody is signed in.
     */
    fun reinitUser() {
        UserManager.firebaseUser = mAuth.currentUser
    }

    fun logout() {
        // Signs out first, then drops cached repository data so the next user does not see the
        // previous user's moods, routines or app data.
        mAuth.signOut()
        MoodsRepository.invalidate()
        RoutineRepository.invalidate()
        AppDataRepository.invalidate()
    }

    fun createAccountWithMailAndPassword(email: String, password: String): LiveData<String> {
        // Each call gets its own LiveData that is set once. An observer that attaches after
        // completion still receives the stored value. Task listeners added without an executor run
        // on the main thread, which setting value requires.
        val result = MutableLiveData<String>()
        mAuth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A successful task with no current user still posts the unknown-error code
                    // rather than OK.
                    mAuth.currentUser?.run {
                        UserManager.firebaseUser = this
                        result.value = AUTH_MESSAGE_OK
                    } ?: run {
                        result.value = AUTH_UNKNOWN_ERROR
                    }
                } else {
                    // If the exception has no message, the unknown-error code is posted.
                    result.value = task.exception?.localizedMessage ?: AUTH_UNKNOWN_ERROR
                }
            }
        return result
    }

    fun signInWithMailAndPassword(email: String, password: String): LiveData<String> {
        val result = MutableLiveData<String>()
        mAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mAuth.currentUser?.run {
                        UserManager.firebaseUser = this
                        result.value = AUTH_MESSAGE_OK
                    } ?: run {
                        result.value = AUTH_UNKNOWN_ERROR
                    }
                } else {
                    result.value = task.exception?.localizedMessage ?: AUTH_UNKNOWN_ERROR
                }
            }
        return result
    }

    fun forgotPassword(email: String): LiveData<String> {
        val result = MutableLiveData<String>()
        mAuth.sendPasswordResetEmail(email).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.i("Reset password task successful")
                result.value = AUTH_MESSAGE_OK
            } else {
                result.value = task.exception?.localizedMessage ?: AUTH_UNKNOWN_ERROR
            }
        }
        return result
    }

    fun signInWithGoogle(account: GoogleSignInAccount): LiveData<String> {
        val result = MutableLiveData<String>()
        // The ID token is only present because AuthRepository's sign-in options request it. No
        // access token is passed.
        val credentials = GoogleAuthProvider.getCredential(account.idToken, null)
        mAuth.signInWithCredential(credentials)
            .addOnSuccessListener { authResult ->
                authResult.user?.let { user ->
                    UserManager.firebaseUser = user
                    // OK is posted only after the existence check returns, so an observer seeing
                    // OK can already read isNewUser.
                    checkIfUserExists(user.uid, object : UserCheckCallback {
                        override fun onCheckResult(exists: Boolean, exception: Exception?) {
                            // A found document gives isNewUser false. A missing document or a
                            // failed read gives true.
                            UserManager.isNewUser = exists.not()
                            result.value = AUTH_MESSAGE_OK
                        }
                    })
                } ?: run { result.value = AUTH_UNKNOWN_ERROR }
            }
            .addOnFailureListener {
                result.value = it.localizedMessage ?: AUTH_UNKNOWN_ERROR
            }
        return result
    }

    private fun checkIfUserExists(uid: String, callback: UserCheckCallback) {
        FirestoreManager.getDBInstance()
            .collection(UserDataSource.COLLECTION_USERS)
            .document(uid)
            .get()
            .addOnSuccessListener {
                // A null snapshot counts as a missing document.
                callback.onCheckResult(it?.exists() ?: false, null)
            }
            .addOnFailureListener {
                // A failed read reports the user as absent and hands the error to the callback.
                callback.onCheckResult(false, it)
            }
    }

    /**
     * The exception is non-null only when the document read failed.
     */
    interface UserCheckCallback {
        fun onCheckResult(exists: Boolean, exception: Exception?)
    }
}
