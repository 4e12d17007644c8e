/*
 * Writes a new mood entry under the signed-in user's moods subcollection and reads the moods back,
 * newest first. Saving reports progress through a LiveData: InProgress when the write starts, then
 * Success or Error. On success it also records a local mood log row on an IO coroutine and passes
 * the mood to MoodManager. Reading mirrors the goals and habits loaders and returns the mapped
 * moods or an error through a listener.
 */
package ro.lorlazo.lifecoach.core.data.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.Query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.managers.MoodManager
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.network.NetworkUtils
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog
import timber.log.Timber

/**
 * Interact with mood firestore collection. Add to DB the log entry
 */
@Suppress("unused")
object MoodDataSource {
    const val COLLECTION_MOOD = "moods"
    private const val FIELD_TIMESTAMP = "timestamp"

    private val mScope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns a LiveData right away. Its value is set synchronously here and later from the
     * Firestore task listeners, so this must be called on the main thread, since LiveData.setValue
     * requires it. When the user id is empty, the LiveData already holds an Error when it is
     * returned.
     */
    fun addUserMood(mood: Mood): LiveData<ResultInfo> {
        AppLog.logMethodCall("addUserMood")
        val res = MutableLiveData<ResultInfo>()
        val uid = UserManager.userId
        if (uid.isNotEmpty()) {
            val db = FirestoreManager.getDBInstance()
            AppLog.logRequest("Adding user mood :${uid} with mood:$mood")
            res.value = ResultInfo.InProgress
            db.collection(UserDataSource.COLLECTION_USERS)
                .document(uid).collection(COLLECTION_MOOD)
                .add(mood)
                .addOnSuccessListener {
                    AppLog.logResult(FirestoreManager.RESULT_OK)
                    // This runs before Success is published, but the log insert is only launched
                    // here and may finish after observers see Success.
                    addUserMoodLog()
                    MoodManager.updateLastMood(mood)
                    res.value = ResultInfo.Success
                }
                .addOnFailureListener {
                    AppLog.logResult(it.message ?: FirestoreManager.ERROR_UNKNOWN)
                    res.value = ResultInfo.Error(it)
                }
        } else {
            AppLog.logResult(FirestoreManager.ERROR_UID)
            res.value = ResultInfo.Error(UserException())
        }
        return res
    }

    internal fun addUserMoodLog() {
        // The database insert runs on the IO dispatcher, which keeps it off the main thread where
        // the Firestore listener fires.
        mScope.launch {
            val userLog = UserLog(
                itemID = MOOD_DEFAULT_ID,
                type = UserLogDatabase.TYPE_MOOD
            )
            // If the database instance or its DAO is null, nothing is inserted and the logged id
            // is null.
            val id = UserLogDatabase.getInstance()?.userLogDao()?.addUserLog(userLog)
            AppLog.i("Added mood log to DB:$id")
        }
    }

    fun getUserMoods(callback: NetworkResponseListener<List<Mood>>) {
        val uid = UserManager.userId
        if (uid.isNotEmpty()) {
            FirestoreManager.getDBInstance().collection(UserDataSource.COLLECTION_USERS)
                .document(uid).collection(COLLECTION_MOOD)
                .orderBy(
                    FIELD_TIMESTAMP, Query.Direction.DESCENDING
                ).get()
                .addOnSuccessListener {
                    val data = mutableListOf<Mood>()
                    if (!it.isEmpty) {
                        it.documents.forEach { snapshot ->
                            val mood = snapshot.toObject(Mood::class.java)
                            // Documents that do not map to Mood are dropped, so an empty or
                            // unreadable collection gives Success with an empty list.
                            mood?.let { value -> data.add(value) }
                        }
                    }
                    Timber.d("Loaded moods with success")
                    callback.onNetworkResult(RequestResult.Success(data))
                }.addOnFailureListener {
                    Timber.e("Failed moods loading with exception:" + it.localizedMessage)
                    callback.onNetworkResult(RequestResult.Error(NetworkUtils.parseException(it)))
                }
        } else {
            Timber.e("User id is empty. Cannot fetch user moods")
            callback.onNetworkResult(RequestResult.Error(UserException()))
        }
    }

    /**
     * Every mood log row gets this same item id, so mood log entries cannot be told apart by
     * itemID.
     */
    private const val MOOD_DEFAULT_ID = "mood_id"
}
