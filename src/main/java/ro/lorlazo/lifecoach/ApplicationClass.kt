/*
 * Application subclass whose onCreate publishes the instance through a static handle, starts
 * Firebase, creates the notification channel, gives the network layer its base URL from a string
 * resource, starts analytics and turns on crash reporting. The handle lets code without a Context
 * show long toasts from either a plain string or a string resource id.
 */
package ro.lorlazo.lifecoach

import android.app.Application
import android.widget.Toast

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import ro.lorlazo.lifecoach.analytics.AnalyticsManager
import ro.lorlazo.lifecoach.network.NetworkManager
import ro.lorlazo.lifecoach.notifications.NotificationsManager

class ApplicationClass : Application() {
    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        // A host that runs no content providers (Robolectric) has not started Firebase yet.
        FirebaseApp.initializeApp(this)
        NotificationsManager.createNotificationChannel(this)
        NetworkManager.setBaseUrl(getString(R.string.lorlazo_api_base_url))
        AnalyticsManager.init(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    fun showToastMessage(message: String) {
        Toast.makeText(
            this,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    fun showToastMessageResId(messageResId: Int) {
        Toast.makeText(
            this,
            messageResId,
            Toast.LENGTH_LONG
        ).show()
    }

    companion object {
        /**
         * Set first in onCreate, before the other setup steps; reading it earlier throws because
         * the property is lateinit.
         */
        lateinit var INSTANCE: ApplicationClass
    }
}
