/*
 * Tests the About screen through the real MainActivity. Each test signs in a user, launches the
 * app up to the home destination and taps through to About. The tests check the feedback dialog's
 * validation and what the local API server receives, the share and privacy intents, and the
 * version title. They also check that the ads-consent item is hidden only for ad-free users, and
 * that an in-app review is requested after three app opens. TestEnv.reset runs before each test.
 * The review test additionally clears stored preferences and a cached review object through
 * reflection.
 */
package ro.lorlazo.lifecoach.about

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import apiserver.LocalApiServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.core.data.PrefsDataManager
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.feedback.AppReviewHandler
import ro.lorlazo.lifecoach.feedback.FeedbackRepository
import ro.lorlazo.lifecoach.index.IndexFragment

/** About (issue 11): feedback to the local API server, share, privacy, version, ads consent, in-app review. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * Set by openHome and startAndLeave, and replaced by every new launch.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = TestEnv.reset()

    private fun dest() = TestEnv.dest(activity)
    /**
     * Idles the main looper after the click so any navigation or dialog it triggers has run before
     * the test asserts. Passing a root lets clicks target a dialog's window instead of the
     * activity.
     */
    private fun click(id: Int, root: View = activity.window.decorView) {
        root.findViewById<View>(id).performClick()
        TestEnv.idle()
    }

    /**
     * setup runs after the constructor values, so a test can override one of them, for example
     * noAds = true. The method then waits, up to waitUntil's default timeout, for the home
     * destination.
     */
    private fun openHome(setup: User.() -> Unit = {}) {
        TestEnv.signIn { User(it, "Ana", "ana@example.com", "", "", false, true, migrated = true, termsAgreed = true).apply(setup) }
        activity = TestEnv.launch()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
    }

    private fun openAbout(setup: User.() -> Unit = {}) {
        openHome(setup)
        click(R.id.nav_index_about)
        assertEquals(R.id.nav_index_about, dest())
    }

    @Test
    fun feedbackIsSentToTheApiServerAndCancelSendsNothing() {
        openAbout()
        // Feedback is counted from the current total so that entries left by earlier tests in the
        // same process do not affect the check.
        val before = LocalApiServer.receivedFeedback().size
        click(R.id.about_item_feedback)
        // Taking the latest dialog right after the click relies on the feedback dialog being the
        // newest one shown.
        val cancelled = ShadowDialog.getLatestDialog()
        click(R.id.dialog_feedback_btn_cancel, cancelled.window!!.decorView)
        assertFalse(cancelled.isShowing)

        click(R.id.about_item_feedback)
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        // Sending an empty message must keep the dialog open and show the error on the input
        // layout instead of posting.
        click(R.id.dialog_feedback_btn_send, root)
        assertTrue(dialog.isShowing)
        assertEquals(
            activity.getString(R.string.feedback_message_empty_error),
            root.findViewById<TextInputLayout>(R.id.dialog_feedback_input_layout).error
        )
        root.findViewById<EditText>(R.id.dialog_feedback_input_field).setText("More routines, please")
        root.findViewById<EditText>(R.id.dialog_feedback_email_field).setText("ana@example.com")
        click(R.id.dialog_feedback_btn_send, root)
        assertFalse(dialog.isShowing)
        TestEnv.waitUntil { LocalApiServer.receivedFeedback().size > before }
        // The pause gives any duplicate post time to arrive, so that the exact count below would
        // catch it.
        Thread.sleep(300)
        assertEquals(before + 1, LocalApiServer.receivedFeedback().size)
        val sent = LocalApiServer.receivedFeedback().last()
        assertEquals("More routines, please", sent["message"])
        assertEquals("ana@example.com", sent["email"])
        // app_id is the package name, while app_name comes from the swissknife module's string,
        // not the app's own.
        assertEquals(activity.packageName, sent["app_id"])
        assertEquals(activity.getString(ro.lorlazo.swissknife.R.string.app_name), sent["app_name"])
        assertEquals("1.0", sent["app_version"])
        assertTrue(FeedbackRepository.checkFeedback())
    }

    @Test
    fun shareAndPrivacyOpenTheirIntentsAndVersionShowsTheVersionName() {
        openAbout()
        click(R.id.about_item_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(activity.getString(R.string.app_share_link), share.getStringExtra(Intent.EXTRA_TEXT))

        val privacy = Uri.parse(activity.getString(R.string.app_privacy_link))
        // Registers an activity for the VIEW intent so it resolves in Robolectric's package
        // manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, privacy),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser.app"; name = "Browser" } }
        )
        click(R.id.about_item_privacy)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(privacy, view.data)

        val version = activity.findViewById<View>(R.id.about_item_app_version)
        assertEquals(
            activity.getString(R.string.about_item_title_app_version, "1.0"),
            version.findViewById<TextView>(R.id.about_item_title).text.toString()
        )
    }

    @Test
    fun adsConsentItemIsHiddenForAdFreeUsersOnly() {
        openAbout { noAds = true }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.about_item_ads_consent).visibility)
        // The ad-free run is torn down before a second reset and sign-in with a user whose noAds
        // is left unchanged.
        TestEnv.controller!!.pause().stop().destroy()
        TestEnv.reset()
        openAbout()
        val item = activity.findViewById<View>(R.id.about_item_ads_consent)
        assertEquals(View.VISIBLE, item.visibility)
        assertEquals(
            activity.getString(R.string.about_item_ads_consent),
            item.findViewById<TextView>(R.id.about_item_title).text.toString()
        )
    }

    /** Starts the app as a new process would (for the app-open count), shows home, then leaves it. */
    private fun startAndLeave() {
        // Clearing this flag and the app singletons makes the next launch count as a new app open,
        // as a fresh process would.
        IndexFragment.isCountedAsAppOpen = false
        TestEnv.resetApp()
        activity = TestEnv.launch()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        // Idling between stop and destroy lets whatever the app posts while stopping run first.
        TestEnv.controller!!.pause().stop()
        TestEnv.idle()
        TestEnv.controller!!.destroy()
    }

    /** Empties the preferences and the review request that earlier tests of this process left. */
    private fun forgetEarlierReviews() {
        (PrefsDataManager::class.java.getDeclaredField("prefs").apply { isAccessible = true }
            .get(PrefsDataManager) as SharedPreferences).edit().clear().commit()
        // Both private fields are reached through reflection. Setting mReviewInfo to null drops a
        // review request kept from an earlier test.
        AppReviewHandler::class.java.getDeclaredField("mReviewInfo").apply { isAccessible = true }.set(AppReviewHandler, null)
    }

    @Test
    fun reviewIsRequestedAfterThreeAppOpensThenLaunchedAndRememberedAsRated() {
        // The sign-in and first launch happen before the clearing, so that launch's own open is
        // wiped and counting starts at zero.
        openHome()
        forgetEarlierReviews()
        TestEnv.controller!!.pause().stop().destroy()
        startAndLeave()
        startAndLeave()
        // Two opens do not yet make the flow ready; the third open must.
        assertFalse(AppReviewHandler.isFlowReady())
        startAndLeave()
        assertEquals(3, FeedbackRepository.getAppOpens())
        assertTrue(AppReviewHandler.isFlowReady())
        assertFalse(FeedbackRepository.isRatedOnGoogle())
        // The next home screen of this process launches the flow and remembers the rating.
        TestEnv.resetApp()
        activity = TestEnv.launch()
        // Fails after the default timeout if the rating is never recorded.
        TestEnv.waitUntil { FeedbackRepository.isRatedOnGoogle() }
    }
}
