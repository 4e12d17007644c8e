/*
 * Holds shared error and result codes and hands out one Firestore instance, created lazily.
 * Double-checked locking means that concurrent first calls create it only once.
 */
package ro.lorlazo.lifecoach.core.data

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

object FirestoreManager {
    const val ERROR_UID = "uid_null"
    const val ERROR_DB_NULL = "db_null"
    const val ERROR_UNKNOWN = "error_unknown"
    const val RESULT_OK = "ok"

    /**
     * Volatile lets threads that read the field outside the lock see the instance once it is
     * published.
     */
    @Volatile
    private var instance: FirebaseFirestore? = null

    fun getDBInstance(): FirebaseFirestore {
        return instance ?: synchronized(this) {
            instance ?: Firebase.firestore.also { instance = it }
        }
    }
}
