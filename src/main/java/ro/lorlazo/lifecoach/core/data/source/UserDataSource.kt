/*
 * Reads, creates and overwrites the signed-in user's document in the Firestore "users" collection,
 * and reports each call through a fresh LiveData of ResultInfo that goes from InProgress to
 * Success or Error. getUserData and updateUser launch on an IO coroutine, write inside a Firestore
 * transaction and use postValue, while addUser writes with a plain set and assigns values
 * directly. On success every path hands the User to UserManager; getUserData and updateUser also
 * launch a background clear of that user's local purchase rows. Callers learn the outcome only by
 * observing the returned LiveData or, for updateUser, the optional callback.
 */
package ro.lorlazo.lifecoach.core.data.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.UnknownException
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.AppLog
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.core.utils.FirebaseResponseListener
import ro.lorlazo.lifecoach.network.NetworkUtils
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog

import timber.log.Timber

object UserDataSource {

    const val COLLECTION_USERS = "users"


    fun getUserData(): LiveData<ResultInfo> {
        AppLog.logMethodCall("getUserData")
        val liveData: MutableLiveData<ResultInfo> = MutableLiveData()
        // The uid is read once here, before the coroutine starts, so the whole request uses that
        // value.
        val uid = UserManager.userId

        CoroutineScope(Dispatchers.IO).launch {
            val db = FirestoreManager.getDBInstance()
            AppLog.logRequest("getUserData for uid:$uid")
            liveData.postValue(ResultInfo.InProgress)
            val docRef = db.collection(COLLECTION_USERS).document(uid)

            db.runTransaction { transaction ->
                val snapshot = transaction.get(docRef)
                val user = snapshot.toObject(User::class.java)

                user?.let {
                    // Append today's date unless it is already the last recorded day
                    if ((user.daysInApp.isNullOrEmpty() || user.daysInApp.last() != DateTimeUtils.getDateFromTimeStamp())) {
                        if (user.id.isNotEmpty()) {
                            user.daysInApp.add(DateTimeUtils.getDateFromTimeStamp())
                            transaction.set(docRef, user)
                        }
                    }
                }
                // The transaction's result is the User object, not a snapshot, and it is null when
                // the document is missing or cannot be mapped.
                user
            }.addOnSuccessListener { snapShot ->

                snapShot?.let {
                    AppLog.logResult(FirestoreManager.RESULT_OK)

                    UserManager.updateUser(snapShot)

                    // Starts the purchase clear without waiting for it, so Success can be posted
                    // before the rows are gone.
                    clearPurchases(snapShot.id)

                    liveData.postValue( ResultInfo.Success)

                } ?: kotlin.run {
                    AppLog.logResult(FirestoreManager.ERROR_UNKNOWN)
                    liveData.postValue(ResultInfo.Error(UnknownException()))
                }
            }.addOnFailureListener {
                it.printStackTrace()
                Timber.e(it.message ?: FirestoreManager.ERROR_UNKNOWN)
                liveData.postValue(ResultInfo.Error(NetworkUtils.parseException(it)))
            }
        }

        return liveData
    }

    fun addUser(): LiveData<ResultInfo> {
        AppLog.logMethodCall("addUser")
        val liveData: MutableLiveData<ResultInfo> = MutableLiveData()
        val firebaseUser = UserManager.firebaseUser
        firebaseUser?.let {
            val db = FirestoreManager.getDBInstance()
            // This uses setValue, which LiveData only allows on the main thread, so addUser must
            // be called from there.
            liveData.value = ResultInfo.InProgress

            val user = User(
                it.uid,
                it.displayName.orEmpty(),
                it.email.orEmpty(),
                "",
                "",
                false,
                false,
                notificationsEnabled = true
            )

            AppLog.logRequest("Adding user:${user.id}")

            // The set call replaces any existing document with this id completely.
            db.collection(COLLECTION_USERS).document(user.id)
                .set(user)
                .addOnSuccessListener {

                    AppLog.logResult(FirestoreManager.RESULT_OK)
                    UserManager.updateUser(user)
                    // The new-user flag is cleared only after the write is confirmed.
                    UserManager.isNewUser = false
                    liveData.value = ResultInfo.Success
                }
                .addOnFailureListener {
                    AppLog.logResult(it.message ?: FirestoreManager.ERROR_UNKNOWN)
                    liveData.value = ResultInfo.Error(it)
                }

        } ?: kotlin.run {
            AppLog.logResult(FirestoreManager.ERROR_UID)
            liveData.value = ResultInfo.Error(UserException())
        }
        return liveData
    }

    /**
     * The optional callback gets the same InProgress, Success and Error values as the LiveData,
     * except for an empty user id, which reaches only the LiveData.
     */
    fun updateUser(
        user: User,
        callback: FirebaseResponseListener? = null,
        isNewRainbow: Boolean = false
    ): LiveData<ResultInfo> {
        val liveData: MutableLiveData<ResultInfo> = MutableLiveData()

        CoroutineScope(Dispatchers.IO).launch {

            AppLog.logMethodCall("updateUser")
            val db = FirestoreManager.getDBInstance()

            if (user.id.isNotEmpty()) {

                AppLog.logRequest("Updating user:${user.id}")

                liveData.postValue(ResultInfo.InProgress)

                callback?.onResponse(ResultInfo.InProgress)

                db.runTransaction {
                    val ref = db.collection(COLLECTION_USERS).document(user.id)

                    // The whole document is replaced, so any field not present in the given User
                    // is lost.
                    it.set(ref, user)
                }.addOnSuccessListener {

                    AppLog.logResult(FirestoreManager.RESULT_OK)

                    UserManager.updateUser(user)

                    clearPurchases(user.id)

                    // Only a confirmed new rainbow is logged; the rainbow reminder reads this row.
                    if (isNewRainbow) addUserRainbowLog()

                    callback?.onResponse(ResultInfo.Success)

                    liveData.postValue(ResultInfo.Success)
                }.addOnFailureListener {

                    Timber.e(it.message ?: FirestoreManager.ERROR_UNKNOWN)

                    // The exception is parsed once, so the callback and the LiveData get the same
                    // error object.
                    val appError = NetworkUtils.parseException(it)

                    callback?.onResponse(ResultInfo.Error(appError))

                    liveData.postValue(ResultInfo.Error(appError))
                }
            } else {
                AppLog.logResult(FirestoreManager.ERROR_UID)
                liveData.postValue(ResultInfo.Error(UserException()))
            }
        }

        return liveData
    }

    /**
     * Fire-and-forget: nothing waits for this coroutine, and a failure inside it is not reported
     * to the caller.
     */
    private fun clearPurchases(uid: String) {
        CoroutineScope(Dispatchers.IO).launch {
            UserLogDatabase.getInstance().userPurchaseDao().clearLogs(uid)
        }
    }

    /**
     * Runs on the IO scope. Every entry uses the same RAINBOW_DEFAULT_ID, so each new rainbow
     * replaces the row.
     */
    private fun addUserRainbowLog() {
        CoroutineScope(Dispatchers.IO).launch {
            val userLog = UserLog(itemID = RAINBOW_DEFAULT_ID, type = UserLogDatabase.TYPE_RAINBOW)
            val id = UserLogDatabase.getInstance().userLogDao().addUserLog(userLog)
            AppLog.i("Added rainbow log to DB:$id")
        }
    }

    private const val RAINBOW_DEFAULT_ID = "rainbow_id"
}
