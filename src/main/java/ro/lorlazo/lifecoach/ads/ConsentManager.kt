/*
 * Runs the consent flow of Google's User Messaging Platform for the app's AdMob ID. One shared
 * instance is kept and rebound to the caller's activity. checkConsent asks for fresh consent
 * information. If a form is available it is loaded, and loadForm decides whether to show it based
 * on the consent status saved by that request. Failures in either step are only logged, and
 * dismissing a form loads the next one.
 */
package ro.lorlazo.lifecoach.ads

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import ro.lorlazo.lifecoach.R
import timber.log.Timber

/**
 * One instance per process: later calls hand it their activity and return the same instance.
 */
class ConsentManager private constructor(private var activity: Activity) {

    companion object {
        /**
         * Lives as long as the process, so it keeps a reference to whichever activity called
         * getInstance last.
         */
        private var instance: ConsentManager? = null

        fun getInstance(activity: Activity): ConsentManager {
            // An existing instance is reused but its activity is replaced, so forms and strings
            // use the newest screen.
            return instance?.also { it.activity = activity } ?: ConsentManager(activity).also { instance = it }

        }
    }

    /**
     * Written by each checkConsent and read by loadForm to get the consent status, so checkConsent
     * has to run first.
     */
    private var consentInformation: ConsentInformation? = null

    private var mConsentForm: ConsentForm? = null

    /**
     * With forced true the form is shown whatever the consent status; with false it is shown only
     * when consent is REQUIRED.
     */
    fun checkConsent(forced: Boolean) {
        val params = ConsentRequestParameters.Builder()
                .setAdMobAppId(activity.getString(R.string.ad_mob_app_id))
                .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        consentInformation?.let {

            it.requestConsentInfoUpdate(
                    activity,
                    params,
                    object : ConsentInformation.OnConsentInfoUpdateSuccessListener {
                        override fun onConsentInfoUpdateSuccess() {
                            // Reads the field rather than the lambda argument, so a later
                            // checkConsent that replaced it is the one checked.
                            consentInformation?.let { cInfo ->

                                if (cInfo.isConsentFormAvailable) {
                                    // When no form is available nothing further happens, and no
                                    // form is shown even if forced.
                                    loadForm(forced)
                                }
                            }
                        }
                    },
                    object : ConsentInformation.OnConsentInfoUpdateFailureListener {
                        override fun onConsentInfoUpdateFailure(e: FormError) {
                            // A failed update is logged only and not retried; the next
                            // checkConsent call tries again.
                            Timber.d("Error requesting consent info:" + e.message)
                        }
                    }
            )
        }
    }


    private fun loadForm(forced: Boolean) {

        UserMessagingPlatform.loadConsentForm(
                activity,
                object : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
                    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
                        // Kept so the loaded form can be shown through the field below.
                        mConsentForm = consentForm

                        // Show the form when consent is required, or always when forced
                        if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || forced) {

                            mConsentForm?.show(activity,
                                    object : ConsentForm.OnConsentFormDismissedListener {
                                        override fun onConsentFormDismissed(formError: FormError?) {
                                            Timber.e("Form dismissed:$formError")
                                            // After any dismissal a fresh form is loaded unforced,
                                            // so it only reappears while the status is still
                                            // REQUIRED; the forced flag does not carry over.
                                            loadForm(false)
                                        }
                                    })
                        }
                    }
                },
                object : UserMessagingPlatform.OnConsentFormLoadFailureListener {
                    override fun onConsentFormLoadFailure(formError: FormError) {
                        // Load failures are logged only, so the user sees no form until the next
                        // checkConsent.
                        Timber.e("Error loading form:" + formError.message)
                    }
                }
        )

    }

}
