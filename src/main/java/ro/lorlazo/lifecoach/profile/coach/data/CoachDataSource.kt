/*
 * Writes the coach name, and the coach image URL when one is given, to the current user's document
 * in the users collection. After the write succeeds, it copies the same values onto the locally
 * cached user and reports success through the listener. If there is no user id, it fails at once
 * with a UserException. Firestore failures are passed to the listener after
 * NetworkUtils.parseException converts them.
 */
package ro.lorlazo.lifecoach.profile.coach.data

import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.source.UserDataSource
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.network.NetworkUtils
import timber.log.Timber

object CoachDataSource {

    fun updateCoach(
        name: String,
        iconUrl: String?,
        listener: NetworkResponseListener<in Boolean>
    ) {
        val localUserId = UserManager.userId
        // Without an id there is no document path, so no request is sent and the listener gets an
        // error instead.
        if (localUserId.isEmpty()) {
            Timber.e("Cannot update coach data. Uid empty")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }

        val data = LinkedHashMap<String, Any>()
        data["coachName"] = name
        // A null or empty URL keeps the stored image field as it was, because update only changes
        // the keys present in the map.
        if (!iconUrl.isNullOrEmpty()) {
            data["coachImageUrl"] = iconUrl
        }
        FirestoreManager.getDBInstance().collection(UserDataSource.COLLECTION_USERS)
            .document(localUserId).update(data)
            .addOnSuccessListener {
                // Update local user data
                val localUser = UserManager.getLocalUser()
                // The cached user changes only after the server write succeeds, and nothing
                // happens when no local user is cached.
                localUser?.let {
                    it.coachName = name
                    if (!iconUrl.isNullOrEmpty()) {
                        it.coachImageUrl = iconUrl
                    }
                }
                Timber.d("Coach data updated successfully")
                listener.onNetworkResult(RequestResult.Success(true))
            }
            .addOnFailureListener { exception ->
                Timber.e("Error updating coach data:" + exception.localizedMessage)
                listener.onNetworkResult(RequestResult.Error(NetworkUtils.parseException(exception)))
            }
    }
}
