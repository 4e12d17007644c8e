/*
 * Saves and reads the signed-in user's routines in a Firestore subcollection under that user's
 * document, and reports each outcome to a NetworkResponseListener as a RequestResult. Each public
 * call first re-reads the cached uid if isUidValid was cleared. If the uid is empty, the call
 * fails with UserException and never touches Firestore. Results arrive later, from the Firestore
 * task callbacks. After a successful write, the local user log is updated on a background
 * coroutine, and full updates also post an achievement event on the default EventBus.
 */
package ro.lorlazo.lifecoach.routines.data

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import ro.lorlazo.lifecoach.achievements.data.GoalsAchievement
import ro.lorlazo.lifecoach.achievements.data.HabitsAchievement
import ro.lorlazo.lifecoach.common.db.DbCommons
import ro.lorlazo.lifecoach.core.data.FirestoreManager
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.source.UserDataSource
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.NetworkResponseListener
import ro.lorlazo.lifecoach.network.NetworkUtils
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog
import timber.log.Timber

object RoutinesDataSource {
    const val COLLECTION_ROUTINES: String = "routines"
    private const val FIELD_IMAGE_URL: String = "imageUrl"
    private const val FIELD_TIMESTAMP: String = "timestamp"

    /**
     * Read once when the object is first used, so it goes stale after a user change until
     * refreshUid runs.
     */
    private var uid: String = UserManager.userId
    /**
     * Set this to false to make the next call re-read the user id.
     */
    var isUidValid: Boolean = true

    fun refreshUid() {
        isUidValid = true
        uid = UserManager.userId
    }

    private fun ensureUid() {
        if (!isUidValid) {
            refreshUid()
        }
    }

    /**
     * Overwrites the whole document with set. On success the listener gets the routine before
     * achievements and the user log are updated.
     */
    fun update(routine: Routine, listener: NetworkResponseListener<in Routine>) {
        ensureUid()
        if (uid.isEmpty()) {
            Timber.e("User id is empty. Cannot update routine")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        Timber.d("Attempting to update routine:" + routine)
        val task = getCollectionRef().document(routine.routineId).set(routine)
        task.addOnSuccessListener {
            Timber.d("Updated routine:" + routine + " with success")
            // Recomputes the current day's actions on the saved object, so the listener sees state
            // that matches what was written.
            routine.setCurrentDayActions()
            listener.onNetworkResult(RequestResult.Success(routine))
            checkAchievements(routine)
            updateUserLog(routine)
        }
        task.addOnFailureListener {
            Timber.e("Error updating routine:" + routine + " with message:" + it.localizedMessage)
            listener.onNetworkResult(RequestResult.Error(it))
        }
    }

    fun updateImageUrl(routine: Routine, listener: NetworkResponseListener<in Routine>) {
        ensureUid()
        if (uid.isEmpty()) {
            Timber.e("User id is empty. Cannot update routine's image url")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        Timber.d("Attempting to update routine:" + routine)
        // Writes only the image URL field. No achievement event is posted here, because the
        // routine's progress is not changed.
        val task = getCollectionRef().document(routine.routineId).update(FIELD_IMAGE_URL, routine.imageUrl)
        task.addOnSuccessListener {
            Timber.d("Updated routine image url:" + routine + " with success")
            listener.onNetworkResult(RequestResult.Success(routine))
            updateUserLog(routine)
        }
        task.addOnFailureListener {
            Timber.e("Error updating routine's image url:" + routine + " with message:" + it.localizedMessage)
            listener.onNetworkResult(RequestResult.Error(it))
        }
    }

    fun add(routine: Routine, listener: NetworkResponseListener<in Routine>) {
        ensureUid()
        if (uid.isEmpty()) {
            Timber.e("User id is empty. Cannot add routine")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        Timber.d("Attempting to add routine:" + routine)
        // Firestore creates a new document id here, so any routineId already on the routine is
        // ignored.
        val task = getCollectionRef().add(routine)
        task.addOnSuccessListener {
            // The generated id is copied back before the listener and the user log use it;
            // otherwise the log entry would have the wrong key.
            routine.routineId = it.id
            listener.onNetworkResult(RequestResult.Success(routine))
            updateUserLog(routine)
            Timber.d("Added routine:" + routine + " with success")
        }
        task.addOnFailureListener {
            Timber.e("Error adding routine:" + routine + " with message:" + it.localizedMessage)
            listener.onNetworkResult(RequestResult.Error(it))
        }
    }

    /**
     * Writes all routines in one batch, keyed by their existing routineId, so every routine must
     * already carry an id. An empty list still marks the user as migrated.
     */
    fun addRoutines(routines: List<Routine>, listener: NetworkResponseListener<Any>) {
        ensureUid()
        if (uid.isEmpty()) {
            Timber.e("User id is empty. Cannot add routines")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        Timber.d("Attempting to add routines")
        val dbInstance = FirestoreManager.getDBInstance()
        val task = dbInstance.runBatch { batch ->
            routines.forEach {
                batch.set(getCollectionRef().document(it.routineId), it)
            }
            // Marks the user document as migrated in the same batch, so it holds only if the
            // routines are saved
            batch.update(dbInstance.collection(UserDataSource.COLLECTION_USERS).document(uid), "migrated", true)
        }
        task.addOnSuccessListener {
            Timber.d("Migration successful")
            listener.onNetworkResult(RequestResult.Success(true))
        }
        task.addOnFailureListener {
            Timber.e("Migration failed:" + it.localizedMessage)
            // Unlike the other methods, the batch failure is passed through
            // NetworkUtils.parseException before it reaches the listener.
            listener.onNetworkResult(RequestResult.Error(NetworkUtils.parseException(it)))
        }
    }

    fun delete(routine: Routine, listener: NetworkResponseListener<in Routine>) {
        ensureUid()
        if (uid.isEmpty()) {
            Timber.e("User id is empty. Cannot delete routine")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        val task = getCollectionRef().document(routine.routineId).delete()
        task.addOnSuccessListener {
            Timber.d("Deleted routine:" + routine + " with success")
            // Removes the local log entry for this id first, so the log holds no entry for a
            // deleted routine.
            DbCommons.deleteUserLog(routine.routineId)
            listener.onNetworkResult(RequestResult.Success(routine))
        }
        task.addOnFailureListener {
            Timber.e("Error deleting routine:" + routine + " with message:" + it.localizedMessage)
            listener.onNetworkResult(RequestResult.Error(it))
        }
    }

    /**
     * Returns routines newest first by timestamp. An empty result still reports Success with an
     * empty list.
     */
    fun get(listener: NetworkResponseListener<in List<Routine>>) {
        ensureUid()
        if (uid.isEmpty()) {
            Timber.e("User id is empty. Cannot read routines")
            listener.onNetworkResult(RequestResult.Error(UserException()))
            return
        }
        val routines: ArrayList<Routine> = ArrayList<Routine>()
        // Ordering by timestamp leaves out documents that have no timestamp field, as Firestore's
        // orderBy does.
        val task = getCollectionRef().orderBy(FIELD_TIMESTAMP, Query.Direction.DESCENDING).get()
        task.addOnSuccessListener {
            if (!it.isEmpty) {
                for (document in it) {
                    val routine = document.toObject<Routine>(Routine::class.java)
                    // The id comes from the document key, not from the stored fields.
                    routine.routineId = document.id
                    // Gaps in the day records are filled before today's actions are set, so that
                    // step works on a complete history.
                    routine.fillMissingDays()
                    routine.setCurrentDayActions()
                    routines.add(routine)
                }
            }
            Timber.d("Got " + routines.size + " routines with success")
            listener.onNetworkResult(RequestResult.Success(routines))
        }
        task.addOnFailureListener {
            Timber.e("Error reading routines with message:" + it.localizedMessage)
            listener.onNetworkResult(RequestResult.Error(it))
        }
    }

    /**
     * Builds the path users/{uid}/routines from the cached uid without checking it, so callers
     * must check for an empty uid first.
     */
    internal fun getCollectionRef(): CollectionReference {
        return FirestoreManager.getDBInstance()
                .collection(UserDataSource.COLLECTION_USERS).document(uid).collection(COLLECTION_ROUTINES)
    }

    internal fun updateUserLog(routine: Routine) {
        // Only DAILY (habit) and ONE_TIME (goal) routines are logged. Any other frequency returns
        // without logging.
        val type: String = when (routine.frequency) {
            Routine.DAILY -> UserLogDatabase.TYPE_HABIT
            Routine.ONE_TIME -> UserLogDatabase.TYPE_GOAL
            else -> return
        }

        // Runs in a new scope that nothing waits on, so callers never learn whether the local
        // write succeeded.
        CoroutineScope(Dispatchers.IO).launch {
            val userLog = UserLog(routine.routineId, type)
            val userLogDao = UserLogDatabase.getInstance().userLogDao()
            // A done routine has its log entry removed, and an unfinished one has it added.
            // Toggling done therefore switches the entry on or off.
            if (routine.isDone) {
                val deleteUserLogResult = userLogDao.deleteUserLog(userLog.itemID)
                Timber.d("Removed routine log result:$deleteUserLogResult")
            } else {
                val addUserLogResult = userLogDao.addUserLog(userLog)
                Timber.d("Routine log save to db result:$addUserLogResult")
            }
        }
    }

    /**
     * Posts a habits or goals change event so achievement listeners can recount. Other frequencies
     * post nothing.
     */
    internal fun checkAchievements(routine: Routine) {
        when (routine.frequency) {
            Routine.DAILY -> EventBus.getDefault().post(HabitsAchievement.HabitsChangedEvent())
            Routine.ONE_TIME -> EventBus.getDefault().post(GoalsAchievement.GoalsChangedEvent())
        }
    }
}
