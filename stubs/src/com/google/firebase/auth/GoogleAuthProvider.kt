// Stand-in for Firebase Auth's GoogleAuthProvider: turns a Google sign-in ID token into a
// credential for the Auth stand-in.
package com.google.firebase.auth

class GoogleAuthProvider private constructor() {

    companion object {
        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
            require(idToken != null || accessToken != null) { "Must specify an idToken or an accessToken." }
            return AuthCredential(idToken)
        }
    }
}
