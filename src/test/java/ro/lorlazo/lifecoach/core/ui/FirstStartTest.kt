/*
 * Checks what a signed-in user meets on first start under Robolectric: the main loading screen,
 * onboarding, migration of old goals and habits into routines, the privacy dialog, and the coach
 * routine catalogue. Each test resets shared state, seeds the user document and any subcollections
 * through TestEnv, launches MainActivity, and waits for a destination or load state. Results are
 * then read back from the stored user document or from the app's repositories. The migration and
 * privacy cases work by setting the user's migrated and terms flags false.
 */
package ro.lorlazo.lifecoach.core.ui

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.models.GoalStep
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.models.UserGoal
import ro.lorlazo.lifecoach.core.data.models.UserHabit
import ro.lorlazo.lifecoach.core.data.repositories.MoodsRepository
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.routines.data.RoutineRepository
import java.io.File

/** First start (issue 5): main loading, onboarding, migration, privacy gate, the catalogue from the local server. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    /**
     * Set by start(), which each test calls before using dest().
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = TestEnv.reset()

    private fun dest() = TestEnv.dest(activity)

    /**
     * migrated and terms default to true, so a test only names the flag it turns off.
     */
    private fun user(uid: String, onboarded: Boolean, migrated: Boolean = true, terms: Boolean = true) =
        User(uid, "", "ana@example.com", "", "", false, onboarded, migrated, terms)

    private fun start(): MainActivity = TestEnv.launch().also { activity = it }

    /**
     * Picks the newest shown dialog that holds the agree button. Shown dialogs from an earlier
     * launch in the same test are skipped this way.
     */
    private fun privacyDialog() =
        ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.dialog_privacy_popup_btn_agree) != null }

    @Test
    fun newUserGoesThroughOnboardingFromTheLatestRainbowToHome() {
        // signIn hands the uid to the builder and returns it for reading the stored document
        // later.
        val uid = TestEnv.signIn {
            user(it, onboarded = false).apply {
                rainbows.add(RainbowData(3, 3, 3, 3, 3, 3, 3, "2026-01-01"))
                rainbows.add(RainbowData(15, 15, 15, 15, 15, 15, 15, "2026-02-01"))
            }
        }
        start()
        TestEnv.waitUntil { dest() == R.id.onboardingFragment }
        val slider = activity.findViewById<SeekBar>(R.id.rainbow_onboarding_slider)
        // 15 is the value of the second, later-dated rainbow, not the older one holding 3.
        assertEquals(15, slider.progress)
        val next = activity.findViewById<View>(R.id.onboarding_btn_next)
        // Sets each of the seven values to its own number, so ray n is stored as n. After these
        // clicks, the still-empty name is refused with the name error.
        for (value in 1..7) {
            slider.progress = value
            next.performClick()
            TestEnv.idle()
        }
        assertEquals(activity.getString(R.string.onboarding_name_error), TestEnv.lastToast())
        activity.findViewById<EditText>(R.id.input_name).setText("Ana")
        // With a name typed, Next completes onboarding and the app moves on to home.
        next.performClick()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }

        val doc = TestEnv.userData(uid)!!
        assertEquals("Ana", doc["name"])
        assertEquals(true, doc["onboardingCompleted"])
        @Suppress("UNCHECKED_CAST")
        val rainbows = doc["rainbows"] as List<Map<String, Any?>>
        // The two seeded rainbows plus the one just filled in.
        assertEquals(3, rainbows.size)
        // The new rainbow is appended last, holding ray1..ray7 = 1..7 as set on the slider.
        assertEquals((1..7).toList(), (1..7).map { (rainbows.last()["ray$it"] as Number).toInt() })
        assertEquals(DateTimeUtils.getDateFromTimeStamp(), rainbows.last()["date"])
    }

    @Test
    fun returningUserOpensHomeOnceMoodsAndRoutinesAreLoaded() {
        val uid = TestEnv.signIn { user(it, onboarded = true) }
        start()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        // Home is reached only after both moods and routines have loaded.
        assertEquals(LoadingState.Success, MoodsRepository.getLoadState().value)
        assertEquals(LoadingState.Success, RoutineRepository.getRoutineLoadState().value)
        // Today is recorded as a day in the app, in the stored user too.
        assertEquals(listOf(DateTimeUtils.getDateFromTimeStamp()), TestEnv.userData(uid)!!["daysInApp"])
    }

    @Test
    fun anAccountWhoseUserDataCannotBeReadIsToldSo() {
        // Signed in with no user builder. The test expects the app to fail reading this account's
        // user data.
        TestEnv.signIn()
        start()
        TestEnv.waitUntil { TestEnv.lastToast() == activity.getString(R.string.generic_error) }
        // The failure leaves the app on the main loading screen instead of moving on.
        assertEquals(R.id.mainLoadingFragment, dest())
    }

    @Test
    fun migrationTurnsOldGoalsAndHabitsIntoRoutines() {
        val uid = TestEnv.signIn { user(it, onboarded = true, migrated = false) }
        // An old-format goal with one completed step and a habit with one date. Neither is a
        // routine before migration.
        TestEnv.userDoc(uid).collection("goals").document("g1")
            .set(UserGoal("Run 5 km", "", "", "2026-12-31").apply { steps.add(GoalStep("Run 1 km", true)) })
        TestEnv.userDoc(uid).collection("habits").document("h1")
            .set(UserHabit("Drink water", "", 30, "", mutableListOf("2026-12-01")))
        start()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        val routines = TestEnv.userDoc(uid).collection("routines").get().result.documents
        // Each migrated routine keeps the document id of the goal or habit it came from.
        assertEquals(setOf("g1", "h1"), routines.map { it.id }.toSet())
        assertEquals("Run 5 km", routines.first { it.id == "g1" }.get("title"))
        // The user is marked migrated, so the migration is not run again.
        assertEquals(true, TestEnv.userData(uid)!!["migrated"])
    }

    @Test
    fun privacyGateStoresAgreementOrClosesTheActivity() {
        val uid = TestEnv.signIn { user(it, onboarded = true, terms = false) }
        start()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        val dialog = privacyDialog()
        dialog.findViewById<View>(R.id.dialog_privacy_popup_btn_agree).performClick()
        // Agreeing writes termsAgreed to the stored user. The test waits for that write before
        // checking that the dialog closed.
        TestEnv.waitUntil { TestEnv.userData(uid)!!["termsAgreed"] == true }
        assertFalse(dialog.isShowing)

        // Second half: the flag is set back to false and the app relaunched, to test refusing.
        TestEnv.controller!!.pause().stop().destroy()
        TestEnv.userDoc(uid).update("termsAgreed", false)
        TestEnv.resetApp()
        start()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        // Refusing finishes the activity and leaves the stored flag false.
        privacyDialog().findViewById<View>(R.id.dialog_privacy_popup_btn_dont_agree).performClick()
        TestEnv.idle()
        assertTrue(activity.isFinishing)
        assertEquals(false, TestEnv.userData(uid)!!["termsAgreed"])
    }

    @Test
    fun coachRoutineCatalogueComesFromTheLocalServerIntoRoom() {
        // The catalogue loads with the app data, even while onboarding is not yet done.
        TestEnv.signIn { user(it, onboarded = false) }
        start()
        TestEnv.waitUntil { AppDataRepository.loadStateLD.value == LoadingState.Success }
        // Reads the same file the local server serves, dropping lines that start with //, and
        // parses the rest as a JSON array.
        val served = JSONArray(
            File("stubs/data/apps/get_coach_routines/en.json").readLines()
                .filterNot { it.trimStart().startsWith("//") }.joinToString("\n")
        )
        // The expected result: names of active entries only, sorted. Inactive ones must not reach
        // the store.
        val activeNames = (0 until served.length()).map { served.getJSONObject(it) }
            .filter { it.getBoolean("is_active") }.map { it.getString("name") }.sorted()
        val stored = AppDataRepository.getAppRoutines()
        // The LiveData holds no value until it has an observer, so an empty one is attached before
        // waiting.
        stored.observeForever { }
        TestEnv.waitUntil { stored.value != null }
        assertEquals(activeNames, stored.value!!.map { it.name })
    }
}
