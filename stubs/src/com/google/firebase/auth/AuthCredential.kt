// Stand-in for Firebase Auth's AuthCredential: what a provider (here Google) hands to
// FirebaseAuth.signInWithCredential of the Auth stand-in.
package com.google.firebase.auth

import android.util.Base64
import org.json.JSONObject

open class AuthCredential internal constructor(private val idToken: String?) {

    /**
     * Email and display name the ID token names: a Google ID token is a JWT whose middle part is
     * base64url JSON with "email" and "name"; a plain email address is taken as it is. Null when
     * neither gives an email.
     */
    internal fun identity(): Pair<String, String?>? {
        val token = idToken?.trim() ?: return null
        if (PLAIN_EMAIL.matches(token)) return token to null
        val parts = token.split('.')
        if (parts.size != 3) return null
        return try {
            val claims = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8))
            val email = claims.optString("email")
            if (email.isEmpty()) null else email to claims.optString("name").ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        val PLAIN_EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
