/*
 * Loads the signed-in user's habits from the habits subcollection of that user's document, newest
 * timestamp first, and reports them through a listener callback. The flow mirrors the goals
 * loader: check the user id, run the ordered query, and map each document to UserHabit with its
 * document id copied in. It then sends one Success or Error callback.
 */
package ro.lorlazo.lifecoach.core.data.source

import com.google.firebase.firestore.Query
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.models.UserHabit
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.network.NetworkUtils
import timber.log.Timber

/**
 * Interact with the habits collection
 */
object HabitsDataSource {

    const val COLLECTION_HABITS = "habits"
    private const val FIELD_TIMESTAMP = "timestamp"

    @Suppress("unused")
    fun getUserHabits(callback: NetworkResponseListener<List<UserHabit>>) {
        val uid = UserManager.userId
        // Without a user id, the listener gets a UserException at once and Firestore is never
        // queried.
        if (uid.isNotEmpty()) {
            FirestoreManager.getDBInstance().collection(UserDataSource.COLLECTION_USERS)
                .document(uid)
                .collection(COLLECTION_HABITS)
                .orderBy(
                    FIELD_TIMESTAMP, Query.Direction.DESCENDING
                ).get().addOnSuccessListener {
                    val data = mutableListOf<UserHabit>()
                    if (!it.isEmpty) {
                        it.documents.forEach { snapshot ->
                            val habit = snapshot.toObject(UserHabit::class.java)
                            habit?.apply {
                                // The model's id comes from the Firestore document id, not from
                                // the stored fields.
                                id = snapshot.id
                                data.add(this)
                            }
                        }
                    }
                    Timber.d("Habits loaded with success")
                    callback.onNetworkResult(RequestResult.Success(data))
                }.addOnFailureListener {
                    Timber.e("Habits loading failed:" + it.localizedMessage)
                    // Query failures go through NetworkUtils.parseException before being wrapped,
                    // so the listener may receive a different exception type than the one
                    // Firestore raised.
                    callback.onNetworkResult(RequestResult.Error(NetworkUtils.parseException(it)))
                }
        } else {
            Timber.e("User id is empty. Could not load habits")
            callback.onNetworkResult(RequestResult.Error(UserException()))
        }
    }
}
