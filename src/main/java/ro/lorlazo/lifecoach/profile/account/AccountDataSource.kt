/*
 * Runs Firebase account operations for the signed-in user and reports each outcome to a
 * NetworkResponseListener as a RequestResult. Both operations first read the current user from
 * UserManager. When that user is missing, they report a UserException at once and make no Firebase
 * call. Otherwise the result arrives later, through the Firebase task's success or failure
 * listener.
 */
package ro.lorlazo.lifecoach.profile.account

import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.network.NetworkUtils
import timber.log.Timber

/**
 * Data source for interacting with profile data
 */
object AccountDataSource {

    fun resetPassword(
        newPassword: String,
        listener: NetworkResponseListener<in Boolean>
    ) {
        val user = UserManager.firebaseUser
        if (user == null) {
            Timber.e("Cannot update password. Firebase user is null")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        // Firebase failures are converted by NetworkUtils.parseException before they reach the
        // listener, and a success reports true.
        user.updatePassword(newPassword).addOnSuccessListener {
            Timber.d("Password updated successfully")
            listener.onNetworkResult(RequestResult.Success(true))
        }.addOnFailureListener {
            Timber.e("Error updating password:${it.localizedMessage}")
            listener.onNetworkResult(RequestResult.Error(NetworkUtils.parseException(it)))
        }
    }

    fun deleteAccount(listener: NetworkResponseListener<in Boolean>) {
        val uid = UserManager.userId
        val user = UserManager.firebaseUser
        // An empty uid counts as signed out, just like a null user, so both must be present before
        // deletion is tried.
        if (uid.isEmpty() || user == null) {
            Timber.e("Cannot delete account for uid:$uid and user:$user")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        user.delete().addOnSuccessListener {
        }.addOnFailureListener {
            Timber.d("Error deleting account:${it.localizedMessage}")
            listener.onNetworkResult(RequestResult.Error(it))
        }
    }

}
