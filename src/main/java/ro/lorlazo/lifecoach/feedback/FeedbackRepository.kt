/*
 * Sends user feedback in the background and keeps feedback-related flags and counters in
 * preferences through PrefsDataManager. Two boolean flags record whether feedback was sent and
 * whether the user rated on Google, both defaulting to false. Two integer counters track app opens
 * and routine opens, starting at 0 when absent. The TRIGGER constants hold threshold values of 3
 * for those counters.
 */
package ro.lorlazo.lifecoach.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.core.data.PrefsDataManager
import ro.lorlazo.swissknife.network.LorlazoRequests

object FeedbackRepository {

    /**
     * IO-dispatcher scope owned by this singleton and never cancelled here, so requests are not
     * tied to any screen.
     */
    private val mScope = CoroutineScope(Dispatchers.IO)

    private const val JKEY_ENDPOINT = "feedback"
    private const val METHOD_ADD = "add"
    private const val JKEY_CONTENT = "content"
    private const val JKEY_APP_VERSION = "app_version"

    private const val PREF_FEEDBACK_SENT = "prefs.life.coach.feedback.sent"
    private const val PREF_APP_OPENS = "prefs.life.coach.app.opens"
    private const val PREF_ROUTINES_OPENS = "prefs.life.coach.routines.opens"
    private const val PREF_GOOGLE_RATE_SENT = "prefs.life.coach.google.rate.sent"

    /**
     * Returns immediately and reports no result; marking feedback as sent is a separate call to
     * setFeedbackSent.
     */
    fun sendFeedback(message: String, email: String) {
        mScope.launch {
            LorlazoRequests.addFeedback(ApplicationClass.INSTANCE, message, email)
        }
    }

    fun setFeedbackSent() {
        PrefsDataManager.saveBoolean(PREF_FEEDBACK_SENT, true)
    }

    fun checkFeedback(): Boolean {
        return PrefsDataManager.getBoolean(PREF_FEEDBACK_SENT, false)
    }

    fun setRatedOnGoogle() {
        PrefsDataManager.saveBoolean(PREF_GOOGLE_RATE_SENT, true)
    }

    fun isRatedOnGoogle(): Boolean {
        return PrefsDataManager.getBoolean(PREF_GOOGLE_RATE_SENT, false)
    }

    fun getAppOpens(): Int {
        return PrefsDataManager.getInt(PREF_APP_OPENS, 0)
    }

    /**
     * Read, increment and save: a stored 2 becomes 3.
     */
    fun increaseAppOpen() {
        var opens = getAppOpens()
        PrefsDataManager.saveInt(PREF_APP_OPENS, ++opens)
    }

    fun getRoutinesOpens(): Int {
        return PrefsDataManager.getInt(PREF_ROUTINES_OPENS, 0)
    }

    /**
     * Returns the new count, so the first call on a fresh install returns 1.
     */
    fun increaseRoutinesOpens(): Int {
        var opens = getRoutinesOpens()
        PrefsDataManager.saveInt(PREF_ROUTINES_OPENS, ++opens)
        return opens
    }

    /**
     * Threshold values for the app-open and routine-open counters above.
     */
    const val TRIGGER_APP_OPENS = 3
    const val TRIGGER_ROUTINE_OPENS = 3
}
