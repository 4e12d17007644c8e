// Stand-in for Firebase Auth's FirebaseUser: a signed-in account of the Auth stand-in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    val displayName: String?
) {

    fun updatePassword(password: String): Task<Void> = auth.updatePassword(uid, password)

    fun delete(): Task<Void> = auth.deleteAccount(uid)
}
