// Stand-in for Firebase Auth: email/password and Google accounts kept in memory for this process,
// with one signed-in user. Failures are FirebaseAuthException with the service's plain-English
// messages; listeners of the returned tasks run on the main thread, as with the real SDK.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class FirebaseAuth private constructor() {

    private class Account(val uid: String, val email: String, var password: String?, val displayName: String?)

    private val lock = Any()
    private val accounts = LinkedHashMap<String, Account>() // by uid
    private var signedIn: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = synchronized(lock) { signedIn }

    fun signOut() {
        synchronized(lock) { signedIn = null }
    }

    /**
     * Tasks here are already complete when returned and fail with plain FirebaseAuthException,
     * unlike Firebase Auth, which answers after a server round trip and uses subclasses such as
     * FirebaseAuthUserCollisionException or FirebaseAuthWeakPasswordException.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        synchronized(lock) {
            val address = email.trim().lowercase()
            if (!isEmailAddress(address)) return Tasks.forException(invalidEmail())
            if (findByEmail(address) != null) {
                return Tasks.forException(
                    FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
                )
            }
            if (password.length < MIN_PASSWORD_LENGTH) return Tasks.forException(weakPassword())
            val account = Account(newUid(), address, password, null)
            accounts[account.uid] = account
            return Tasks.forResult(AuthResult(signIn(account)))
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        synchronized(lock) {
            val address = email.trim().lowercase()
            if (!isEmailAddress(address)) return Tasks.forException(invalidEmail())
            val account = findByEmail(address) ?: return Tasks.forException(userNotFound())
            if (account.password == null || account.password != password) {
                return Tasks.forException(
                    FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.")
                )
            }
            return Tasks.forResult(AuthResult(signIn(account)))
        }
    }

    /** Succeeds for a known account; no mail leaves this stand-in. */
    fun sendPasswordResetEmail(email: String): Task<Void> {
        synchronized(lock) {
            val address = email.trim().lowercase()
            if (!isEmailAddress(address)) return Tasks.forException(invalidEmail())
            if (findByEmail(address) == null) return Tasks.forException(userNotFound())
            return Tasks.forResult<Void>(null)
        }
    }

    /**
     * Signs in the account of the credential's email (from the Google ID token), creating it on
     * first use.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // Any credential whose identity() yields a well-formed email signs in, unlike Firebase,
        // which has the service verify the Google ID token's signature and expiry.
        synchronized(lock) {
            val identity = credential.identity()
            if (identity == null || !isEmailAddress(identity.first.trim().lowercase())) {
                return Tasks.forException(
                    FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.")
                )
            }
            val address = identity.first.trim().lowercase()
            val account = findByEmail(address)
                ?: Account(newUid(), address, null, identity.second).also { accounts[it.uid] = it }
            return Tasks.forResult(AuthResult(signIn(account)))
        }
    }

    /**
     * Neither this nor deleteAccount asks for a recent sign-in, unlike Firebase, which can fail
     * both with FirebaseAuthRecentLoginRequiredException.
     */
    internal fun updatePassword(uid: String, password: String): Task<Void> {
        synchronized(lock) {
            val account = accounts[uid] ?: return Tasks.forException(userNotFound())
            if (password.length < MIN_PASSWORD_LENGTH) return Tasks.forException(weakPassword())
            account.password = password
            return Tasks.forResult<Void>(null)
        }
    }

    /** Removes the account; its user is signed out if it was the current one. */
    internal fun deleteAccount(uid: String): Task<Void> {
        synchronized(lock) {
            accounts.remove(uid) ?: return Tasks.forException(userNotFound())
            if (signedIn?.uid == uid) signedIn = null
            return Tasks.forResult<Void>(null)
        }
    }

    private fun signIn(account: Account): FirebaseUser {
        return FirebaseUser(this, account.uid, account.email, account.displayName).also { signedIn = it }
    }

    private fun findByEmail(address: String) = accounts.values.firstOrNull { it.email == address }

    private fun isEmailAddress(address: String) = EMAIL.matches(address)

    private fun newUid(): String {
        val random = SecureRandom()
        return (1..28).map { UID_CHARS[random.nextInt(UID_CHARS.length)] }.joinToString("")
    }

    private fun invalidEmail() = FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")

    private fun userNotFound() = FirebaseAuthException(
        "ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted."
    )

    private fun weakPassword() = FirebaseAuthException(
        "ERROR_WEAK_PASSWORD",
        "The given password is invalid. [ Password should be at least $MIN_PASSWORD_LENGTH characters ]"
    )

    companion object {
        private const val MIN_PASSWORD_LENGTH = 6
        private const val UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        private val instance = FirebaseAuth()

        // Needs no initialized FirebaseApp, unlike Firebase's getInstance.
        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** Forgets every account and signs out; for tests, since accounts live as long as the process. */
        @JvmStatic
        fun clearAllForTests() {
            synchronized(instance.lock) {
                instance.accounts.clear()
                instance.signedIn = null
            }
        }
    }
}
