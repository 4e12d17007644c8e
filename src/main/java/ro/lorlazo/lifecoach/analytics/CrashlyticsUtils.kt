/*
 * Records non-fatal exceptions in Firebase Crashlytics.
 */
package ro.lorlazo.lifecoach.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsUtils {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun logNonFatal(log: String, exception: Exception) {
        // The message is logged first so it is attached to the report recorded next.
        crashlytics.log(log)
        crashlytics.recordException(exception)
    }
}
