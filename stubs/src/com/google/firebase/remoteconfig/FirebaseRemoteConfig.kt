// Stand-in for Firebase Remote Config: serves the in-app defaults (the <defaultsMap> XML resource
// given to setDefaultsAsync) for this process; there is no server, so a fetch activates nothing new.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private var defaults: Map<String, String> = emptyMap()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult<Void>(null)
    }

    /**
     * Replaces the defaults with the entries of the XML resource, read through the running app's
     * resources.
     */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        val context = applicationContext()
            ?: return Tasks.forException(IllegalStateException("No application context to read the defaults XML from"))
        val entries = try {
            readDefaults(context, resourceId)
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        synchronized(lock) { defaults = entries }
        return Tasks.forResult<Void>(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    /** The value for [key], or "" when there is none. */
    fun getString(key: String): String = synchronized(lock) { defaults[key] } ?: ""

    /** True for 1/true/t/yes/y/on (any case); false otherwise and when there is no value. */
    fun getBoolean(key: String): Boolean {
        val value = synchronized(lock) { defaults[key] } ?: return false
        return TRUE_VALUES.matches(value)
    }

    private fun readDefaults(context: Context, resourceId: Int): Map<String, String> {
        val entries = LinkedHashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            if (key != null && value != null) entries[key] = value
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return entries
    }

    /** The running app's context, which Android (and Robolectric) expose through ActivityThread. */
    private fun applicationContext(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
    } catch (e: Exception) {
        null
    }

    companion object {
        private val TRUE_VALUES = Regex("1|true|t|yes|y|on", RegexOption.IGNORE_CASE)

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
