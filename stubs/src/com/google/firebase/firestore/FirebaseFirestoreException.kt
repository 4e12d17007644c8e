// Stand-in for Firestore's error type: the exception that failed tasks of the Firestore stand-in
// carry, with its status code.
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {

    enum class Code {
        NOT_FOUND,
        UNAUTHENTICATED
    }
}
