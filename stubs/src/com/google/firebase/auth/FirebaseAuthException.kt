// Stand-in for Firebase Auth's error type: the exception failed tasks of the Auth stand-in carry,
// with an error code (e.g. ERROR_WRONG_PASSWORD) and the service's plain-English message.
package com.google.firebase.auth

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
