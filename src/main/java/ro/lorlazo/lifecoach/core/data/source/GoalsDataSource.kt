/*
 * Loads the signed-in user's goals from the goals subcollection under that user's document, newest
 * timestamp first. The Firestore query runs asynchronously, and the caller gets one callback: a
 * success list, the query's failure, or a UserException when there is no user id. Each returned
 * goal gets its Firestore document id copied into its id field.
 */
package ro.lorlazo.lifecoach.core.data.source

import com.google.firebase.firestore.Query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.models.UserGoal
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import timber.log.Timber

/**
 * Interact with the user's goals firestore collection
 */
object GoalsDataSource {
    private const val COLLECTION_APP_GOALS = "app_goals"
    const val COLLECTION_GOALS = "goals"
    private const val FIELD_TIMESTAMP = "timestamp"

    private val mScope = CoroutineScope(Dispatchers.IO)

    fun getUserGoals(callback: NetworkResponseListener<List<UserGoal>>) {
        val uid = UserManager.userId
        // An empty id means no signed-in user, so no query is built and the error is sent straight
        // away on the caller's thread.
        if (uid.isNotEmpty()) {
            FirestoreManager.getDBInstance()
                .collection(UserDataSource.COLLECTION_USERS)
                .document(uid)
                .collection(COLLECTION_GOALS)
                .orderBy(FIELD_TIMESTAMP, Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener {
                    val data = mutableListOf<UserGoal>()
                    if (!it.isEmpty) {
                        it.documents.forEach { snapshot ->
                            val userGoal = snapshot.toObject(UserGoal::class.java)
                            // Documents that do not map to UserGoal are skipped, and an empty
                            // collection still gives Success with an empty list.
                            userGoal?.apply {
                                id = snapshot.id
                                data.add(this)
                            }
                        }
                    }
                    Timber.d("Goals loaded with success")
                    callback.onNetworkResult(RequestResult.Success(data))
                }.addOnFailureListener {
                    Timber.e("Loading goals failed with error:" + it.localizedMessage)
                    callback.onNetworkResult(RequestResult.Error(it))
                }
        } else {
            Timber.e("Could not load goals because uid is empty")
            callback.onNetworkResult(RequestResult.Error(UserException()))
        }
    }
}
