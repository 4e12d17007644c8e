/*
 * Drives each account flow through MainActivity under Robolectric: creating an account, email
 * sign-in, password reset, Google sign-in, signing out from two screens, and an expired session.
 * Every test starts from TestEnv.reset, seeds an account or user document through FirebaseAuth and
 * TestEnv, launches the activity, then types into fields and clicks views by id. Each click is
 * followed by TestEnv.idle, so toasts and navigation can be asserted straight away. Slower
 * outcomes are awaited with TestEnv.waitUntil on the current navigation destination. The app's own
 * checks are matched against string resources, while errors from the auth library are matched by
 * their exact text.
 */
package ro.lorlazo.lifecoach.auth

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.managers.MoodManager
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.routines.data.RoutineRepository

/** Accounts (issue 4): each flow from the start screen, through the app's fragments, against the Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * Assigned by each test through TestEnv.launch or openHome. The helpers below read it, so they
     * throw if called before that.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, so every use calls FirebaseAuth.getInstance() again instead of keeping one
     * instance on the test object.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /**
     * Runs before every test, so each test begins from whatever state TestEnv.reset restores.
     */
    @Before
    fun setUp() = TestEnv.reset()

    /**
     * The id of the navigation destination now shown, compared with the nav graph ids.
     */
    private fun dest() = TestEnv.dest(activity)
    /**
     * Sets the text directly with no key events, so only the field's final value matters to the
     * screen.
     */
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    /**
     * performClick alone would leave queued main-thread work pending. Idling first lets the very
     * next assertion see the toast or destination the click causes.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestEnv.idle()
    }
    /**
     * Formats the resource with the same arguments before comparing. For example, the
     * minimum-length message is checked with 6 filled in.
     */
    private fun toast(id: Int, vararg args: Any) = assertEquals(activity.getString(id, *args), TestEnv.lastToast())

    /**
     * migrated and termsAgreed are true, so neither the migration nor the privacy dialog, which
     * FirstStartTest drives by setting them false, gets in the way here. Only the onboarding flag
     * varies.
     */
    private fun user(uid: String, onboarded: Boolean) =
        User(uid, "Ana", "ana@example.com", "", "", false, onboarded, migrated = true, termsAgreed = true)

    /**
     * The shared start for tests that need the home screen: an onboarded user, signed in before
     * launch, so the app routes to nav_index_fragment.
     */
    private fun openHome() {
        TestEnv.signIn { user(it, onboarded = true) }
        activity = TestEnv.launch()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
    }

    @Test
    fun createAccountChecksEachFieldThenCreatesTheUserAndOpensOnboarding() {
        // Creates the second address's account first so the later sign-up with it meets the
        // address-in-use error. Signing out then makes launch open on the start screen.
        auth.createUserWithEmailAndPassword("bo@example.com", "secret1")
        auth.signOut()
        activity = TestEnv.launch()
        click(R.id.btn_create_account)
        assertEquals(R.id.singUpFragment, dest())
        type(R.id.input_email, "ana@example.com")
        type(R.id.input_password, "secret1")
        type(R.id.input_confirm_password, "secret1")
        // The form fails on one check at a time, in this order: terms not agreed (even with valid
        // fields), malformed email, password shorter than 6 ("short" has 5 letters), mismatched
        // confirmation, then the server's address-in-use error.
        click(R.id.btn_sign_up)
        toast(R.string.auth_privacy_policy_not_agreed)
        activity.findViewById<CheckBox>(R.id.auth_checkAgreeTerms).isChecked = true
        type(R.id.input_email, "ana@example")
        click(R.id.btn_sign_up)
        toast(R.string.auth_sign_up_error_mail_invalid)
        type(R.id.input_email, "ana@example.com")
        type(R.id.input_password, "short")
        click(R.id.btn_sign_up)
        toast(R.string.auth_sign_up_error_min_pass_length, 6)
        // Also requires the digit in the displayed text, which fails if the resource ignores its
        // format argument.
        assertTrue(TestEnv.lastToast()!!.contains("6"))
        type(R.id.input_password, "secret2")
        click(R.id.btn_sign_up)
        toast(R.string.auth_sign_up_error_pass_mismatch)
        type(R.id.input_email, "bo@example.com")
        type(R.id.input_password, "secret1")
        click(R.id.btn_sign_up)
        assertEquals("The email address is already in use by another account.", TestEnv.lastToast())

        // Only the email changes here. Both password fields still hold the matching value typed
        // before.
        type(R.id.input_email, "ana@example.com")
        click(R.id.btn_sign_up)
        TestEnv.waitUntil { dest() == R.id.onboardingFragment }
        // userData returns the stored user document's fields. The !! fails the test if sign-up did
        // not create it.
        val doc = TestEnv.userData(auth.currentUser!!.uid)!!
        assertEquals("ana@example.com", doc["email"])
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.onboarding_btn_next).visibility)
    }

    @Test
    fun signInChecksTheFormAndTheStandInThenFollowsTheUserDocument() {
        // The account and its non-onboarded user document exist, but signing out leaves no
        // session, so launch shows the sign-in screen.
        TestEnv.signIn { user(it, onboarded = false) }
        auth.signOut()
        activity = TestEnv.launch()
        // An empty form and a malformed email both get the same invalid-credentials toast, without
        // reaching the server.
        click(R.id.btn_login)
        toast(R.string.auth_sign_in_invalid_credentials)
        type(R.id.input_email, "ana@example")
        type(R.id.input_password, "secret1")
        click(R.id.btn_login)
        toast(R.string.auth_sign_in_invalid_credentials)
        type(R.id.input_email, "ana@example.com")
        type(R.id.input_password, "wrong12")
        click(R.id.btn_login)
        // A wrong password reaches the server, and its message is shown as is. The login button is
        // still visible afterwards.
        assertEquals("The password is invalid or the user does not have a password.", TestEnv.lastToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_login).visibility)
        type(R.id.input_password, "secret1")
        click(R.id.btn_login)
        // The user document says onboarding is not done, so a successful login leads to onboarding
        // rather than home.
        TestEnv.waitUntil { dest() == R.id.onboardingFragment }

        // Started again while still signed in: straight past the sign-in screen.
        TestEnv.controller!!.pause().stop().destroy()
        TestEnv.resetApp()
        activity = TestEnv.launch()
        // Checked right after launch, before any waiting, so even a brief stop on the sign-in
        // screen fails the test.
        assertTrue(dest() != R.id.signInFragment)
        TestEnv.waitUntil { dest() == R.id.onboardingFragment }
    }

    @Test
    fun forgotPasswordAnswersEachCase() {
        // An account with TestEnv's default user, signed out so that launch starts on the start
        // screen.
        TestEnv.signIn()
        auth.signOut()
        activity = TestEnv.launch()
        click(R.id.btn_reset_password)
        assertEquals(R.id.authForgotPasswordFragment, dest())
        // Without an @ the address is refused locally with the app's own error.
        type(R.id.auth_reset_input_email, "ana.example.com")
        click(R.id.btn_auth_reset)
        toast(R.string.auth_reset_email_error)
        // A well-formed but unknown address reaches the server and gets its no-user message.
        type(R.id.auth_reset_input_email, "nobody@example.com")
        click(R.id.btn_auth_reset)
        assertEquals(
            "There is no user record corresponding to this identifier. The user may have been deleted.",
            TestEnv.lastToast()
        )
        type(R.id.auth_reset_input_email, "ana@example.com")
        click(R.id.btn_auth_reset)
        toast(R.string.auth_reset_send_success)
        // After a successful send, the screen returns to sign-in by itself.
        assertEquals(R.id.signInFragment, dest())
    }

    /** Clicks the Google button and plays the host's account chooser by returning [email]'s account. */
    private fun googleSignIn(email: String) {
        click(R.id.btn_auth_google)
        // The chooser intent the app started for a result. It is answered below instead of by a
        // real account picker.
        val sent = shadowOf(activity).nextStartedActivityForResult
        // Sets the token id and the email to the same address. The credential built at the
        // known-user test uses that address as its id token too, so both sign-ins are expected to
        // give one uid.
        val account = GoogleSignInAccount.zab(
            """{"id":"1","tokenId":"$email","email":"$email","expirationTime":"4102444800",
               "obfuscatedIdentifier":"$email","grantedScopes":[]}"""
        )
        // Hands the account back as RESULT_OK under the googleSignInAccount extra, as the app's
        // result handler reads it.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }

    @Test
    fun googleSignInOfANewUserCreatesTheUserDocument() {
        // Launched with no session and no user document, so Google sign-in must create the
        // document.
        activity = TestEnv.launch()
        googleSignIn("bo@example.com")
        TestEnv.waitUntil { dest() == R.id.onboardingFragment }
        val uid = auth.currentUser!!.uid
        assertEquals("bo@example.com", TestEnv.userData(uid)!!["email"])
        // The locally kept user id must match the auth uid after sign-in.
        assertEquals(uid, UserManager.getLocalUserId())
    }

    @Test
    fun googleSignInOfAKnownUserKeepsTheUserDocument() {
        // Signs in with the address as id token, the same token googleSignIn returns, to learn the
        // uid that the later sign-in reuses.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("bo@example.com", null))
        val uid = auth.currentUser!!.uid
        // An onboarded user document is stored under that uid. The later Google sign-in must route
        // home and leave its name unchanged rather than write a new document.
        TestEnv.userDoc(uid).set(user(uid, onboarded = true))
        auth.signOut()
        activity = TestEnv.launch()
        googleSignIn("bo@example.com")
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        assertEquals("Ana", TestEnv.userData(uid)!!["name"])
    }

    @Test
    fun signOutFromOnboardingClearsTheSessionAndItsCaches() {
        TestEnv.signIn { user(it, onboarded = false) }
        activity = TestEnv.launch()
        // Also waits for app data to finish loading, so the sign-out clears a loaded state instead
        // of racing the load.
        TestEnv.waitUntil { dest() == R.id.onboardingFragment && AppDataRepository.loadStateLD.value == LoadingState.Success }
        click(R.id.onboarding_btn_logout)
        assertEquals(R.id.signInFragment, dest())
        assertNull(auth.currentUser)
        assertEquals("", UserManager.getLocalUserId())
        // Sign-out returns every cache checked here to its never-loaded state, and the moods to an
        // empty list.
        assertEquals(LoadingState.Never, AppDataRepository.loadStateLD.value)
        assertEquals(LoadingState.Never, RoutineRepository.getRoutineLoadState().value)
        assertTrue(MoodManager.moods.value!!.isEmpty())
    }

    @Test
    fun signOutFromProfileSettingsOpensTheSignInScreen() {
        openHome()
        click(R.id.index_profile_settings)
        assertEquals(R.id.profileSettingsFragment, dest())
        click(R.id.profile_settings_more)
        // The More button opens a popup window. listIn searches its view tree for the menu's
        // ListView.
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // Finds the logout row by its title, not by a fixed position. first throws if no row has
        // that title.
        val logout = (0 until list.adapter.count).first {
            (list.adapter.getItem(it) as MenuItem).title == activity.getString(R.string.profile_settings_menu_logout)
        }
        // Clicks the row through the list's item-click path. No row view is passed.
        list.performItemClick(null, logout, list.adapter.getItemId(logout))
        TestEnv.idle()
        assertEquals(R.id.signInFragment, dest())
        assertNull(auth.currentUser)
        assertEquals("", UserManager.getLocalUserId())
        assertEquals(LoadingState.Never, RoutineRepository.getRoutineLoadState().value)
    }

    /**
     * A depth-first search that returns the first ListView in child order, or null when the tree
     * has none.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun userExceptionShowsSessionExpiredAndTheSignInScreen() {
        openHome()
        // Ends the session before the exception, so the app handles a UserException when no user
        // is signed in.
        auth.signOut() // the session has ended elsewhere
        // Calls the activity's exception handler directly, as code that hits a user error would,
        // then idles so its toast and navigation happen.
        activity.handleException(UserException())
        TestEnv.idle()
        toast(R.string.session_expired_error)
        assertEquals(R.id.signInFragment, dest())
    }
}
