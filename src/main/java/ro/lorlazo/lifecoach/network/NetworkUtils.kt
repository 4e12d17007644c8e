/*
 * Turns an unauthenticated Firestore error into a UserException. Any other Firestore code, and any
 * other exception type, comes back as the same object it was given.
 */
package ro.lorlazo.lifecoach.network

import com.google.firebase.firestore.FirebaseFirestoreException
import ro.lorlazo.lifecoach.core.data.UserException

object NetworkUtils {
    fun parseException(exception: Exception): Exception {
        return if (exception is FirebaseFirestoreException) {
            when(exception.code) {
                FirebaseFirestoreException.Code.UNAUTHENTICATED -> UserException()
                else -> exception
            }
        } else {
            exception
        }
    }
}
