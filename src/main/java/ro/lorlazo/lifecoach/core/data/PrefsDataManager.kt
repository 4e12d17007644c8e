/*
 * Typed get and save helpers over one private SharedPreferences file. Saves use apply, so memory
 * updates at once and the disk write happens in the background. Every call does nothing, or
 * returns the fallback, when no preferences object exists.
 */
package ro.lorlazo.lifecoach.core.data

import android.content.Context

import ro.lorlazo.lifecoach.MainActivity

object PrefsDataManager {
    private const val PREFS_NAME = "life.coach.prefs.name"
    /**
     * Resolved once, when the object is first accessed; if MainActivity.INSTANCE is null at that
     * moment, prefs stays null from then on.
     */
    private val prefs = MainActivity.INSTANCE?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getBoolean(key: String, fallback: Boolean = false): Boolean {
        return prefs?.getBoolean(key, fallback) ?: fallback
    }

    fun saveInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun getInt(key: String, fallback: Int = 0): Int {
        return prefs?.getInt(key, fallback) ?: fallback
    }

    fun saveString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun getString(key: String, fallback: String = ""): String {
        return prefs?.getString(key, fallback) ?: fallback
    }

    fun hasKey(key: String): Boolean{
        return prefs?.contains(key) ?: false
    }
}
