/*
 * Exercises the home dashboard under Robolectric: which cards it builds and in what order, their
 * contents, the mood check-in, opening a routine from a habit notification, and the more-apps
 * card. Tests sign in an onboarded user, seed routines and moods through HomeScreens, and open
 * home. They then reach into each card's view through its fragment tag and assert on texts,
 * dialogs, toasts and the navigation destination. Stored results are read back from the user's
 * subcollections and, for moods, from the local user-log database off the main thread.
 */
package ro.lorlazo.lifecoach.index

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.index.HomeScreens.card
import ro.lorlazo.lifecoach.TestEnv.dest
import ro.lorlazo.lifecoach.index.HomeScreens.routine
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.userlog.UserLogDatabase

/** Home (issues 6 and 14): the dashboard's cards, the mood check-in, notification deep links, more apps. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Each test starts from TestEnv.reset, with no session or seeded data left from another test.
     */
    @Before
    fun setUp() = TestEnv.reset()

    /**
     * Reads only the rows the RecyclerView has laid out (childCount), not every adapter item.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * The routine id argument of the current back-stack entry, or null when there is no entry or
     * argument.
     */
    private fun routineArg(activity: MainActivity) = activity.findNavController(R.id.nav_host_fragment)
        .currentBackStackEntry?.arguments?.getString("arg.key.routine.id")

    @Test
    fun dashboardShowsTheUsersCardsAndTheCoachTipOpensTheHabitToDo() {
        // The rainbow is dated today, and the mantra is read back on its card below.
        val uid = TestEnv.signInOnboarded {
            mantra = "Breathe in"
            rainbows.add(RainbowData(1, 2, 3, 4, 5, 6, 7, DateTimeUtils.getDateFromTimeStamp()))
        }
        // One daily habit and five one-time routines. Swim is half done, and Paint's only action
        // is done.
        HomeScreens.seedRoutines(
            uid,
            routine("h1", "Read", Routine.DAILY, false),
            routine("g1", "Run", Routine.ONE_TIME, false),
            routine("g2", "Swim", Routine.ONE_TIME, true, false),
            routine("g3", "Walk", Routine.ONE_TIME, false),
            routine("g4", "Cook", Routine.ONE_TIME, false),
            routine("g5", "Paint", Routine.ONE_TIME, true)
        )
        var activity = HomeScreens.home()
        // Each card fragment is tagged with its class name. The list fixes both which cards appear
        // and their order.
        val tags = listOf("CoachTip", "UserActions", "Mantra", "Moods", "Routines", "PromoPremium", "Rainbow", "MoreApps", "AppShare")
            .map { it + "CardFragment" }
        assertEquals(tags, HomeScreens.cardTags(activity))
        // Turned, the screen keeps one of each card.
        activity = TestEnv.controller!!.recreate().get()
        TestEnv.idle()
        assertEquals(tags, HomeScreens.cardTags(activity))
        assertEquals(activity.getString(R.string.index_coach_main_message, "Ana", "Spark"),
            activity.findViewById<TextView>(R.id.index_coach_message).text.toString())
        assertEquals("Breathe in", card(activity, "MantraCardFragment").findViewById<TextView>(R.id.card_mantra_text).text.toString())
        // Four routine rows, and the fully done Paint is not among them.
        val routines = texts(card(activity, "RoutinesCardFragment").findViewById(R.id.card_routines_list), R.id.item_routine_index_title)
        assertEquals(4, routines.size)
        assertFalse("Paint" in routines)

        // The first legend row opens a dialog with the first arc's description. The dialog is
        // dismissed so later dialogs are not confused with it.
        card(activity, "RainbowCardFragment").findViewById<RecyclerView>(R.id.card_rainbow_legend_list).getChildAt(0).performClick()
        TestEnv.idle()
        assertEquals(activity.getString(R.string.rainbow_arc_1_description),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        val coach = card(activity, "CoachTipCardFragment")
        // The coach tip names the undone habit. Its button opens that habit's details with id h1.
        assertTrue(coach.findViewById<TextView>(R.id.card_tip_coach_message).text.contains("Read"))
        coach.findViewById<View>(R.id.card_tip_coach_cta).performClick()
        TestEnv.idle()
        assertEquals(R.id.routineDetailsFragment, dest(activity))
        assertEquals("h1", routineArg(activity))
    }

    @Test
    fun moodIsRefusedWithNothingPickedThenSavedWithItsNote() {
        // A stored mood outside the bar's five (value 5) leaves nothing picked on the card.
        val uid = TestEnv.signInOnboarded()
        // Seeds a mood with value 5, outside the bar's five indices 0..4, so the card starts with
        // nothing picked.
        HomeScreens.seedMoods(uid, 5)
        val activity = HomeScreens.home()
        val moods = card(activity, "MoodsCardFragment")
        moods.findViewById<View>(R.id.mood_card_cta).performClick()
        TestEnv.idle()
        assertEquals(activity.getString(R.string.mood_card_not_selected_error), TestEnv.lastToast())

        // Taken before the mood is saved, so the user-log row must be updated at or after this
        // time.
        val start = System.currentTimeMillis()
        // Index 1 is expected back as the stored value 1.
        HomeScreens.pickMood(activity, 1)
        moods.findViewById<EditText>(R.id.mood_card_input).setText("Calm day")
        moods.findViewById<View>(R.id.mood_card_cta).performClick()
        TestEnv.waitUntil { TestEnv.lastToast() == activity.getString(R.string.mood_card_add_success) }

        val saved = TestEnv.userDoc(uid).collection("moods").get().result.documents.map { it.data!! }
            .single { it["note"] == "Calm day" }
        assertEquals(1, (saved["value"] as Number).toInt())
        // Greater than the base used for seeded moods, so this is a fresh timestamp, not a seeded
        // one.
        assertTrue((saved["timestamp"] as Number).toLong() > 1_000_000L)
        TestEnv.waitUntil {
            // Queried off the main thread because Room rejects main-thread queries by default. The
            // wait covers the asynchronous write.
            TestEnv.offMain { UserLogDatabase.getInstance().userLogDao().getMoods().any { it.lastUpdate >= start } }
        }
    }

    @Test
    fun habitNotificationOpensItsRoutineOnceAndBackLeavesTheApp() {
        val uid = TestEnv.signInOnboarded()
        HomeScreens.seedRoutines(uid, routine("h1", "Read", Routine.DAILY, false))
        // The extras a habit notification carries: its type and the routine id to open.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("notification_type", "habit").putExtra("notification_item_id", "h1")
        val activity = HomeScreens.home(intent)
        TestEnv.waitUntil { dest(activity) == R.id.routineDetailsFragment }
        assertEquals("h1", routineArg(activity))
        // Cleared once handled, so the link opens its routine only once.
        assertNull(activity.notificationType)
        val bar = activity.findViewById<View>(R.id.bottom_nav_view)
        // The bottom bar is hidden on routine details. It reappears once back returns home.
        assertEquals(View.GONE, bar.visibility)

        // The first back returns to home, below the details. The second back leaves the app.
        activity.onBackPressed()
        TestEnv.idle()
        assertEquals(R.id.nav_index_fragment, dest(activity))
        assertEquals(View.VISIBLE, bar.visibility)
        activity.onBackPressed()
        TestEnv.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun moreAppsCardListsTheServersAppsButThisOneAndOpensTheStore() {
        TestEnv.signInOnboarded()
        val activity = HomeScreens.home()
        val list = card(activity, "MoreAppsCardFragment").findViewById<RecyclerView>(R.id.more_apps_list)
        // The apps arrive from the server, so the test waits for exactly three rows.
        TestEnv.waitUntil { list.childCount == 3 }
        assertEquals(listOf("Notes (sample)", "Timer (sample)", "Budget (sample)"), texts(list, R.id.item_more_app_title))
        assertEquals("A sample app for quick notes.", texts(list, R.id.item_more_app_description)[0])
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.item_more_app_cta).visibility)

        // Registers a handler for the store link so the click can start an activity that resolves.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ro.lorlazo.sample.notes"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Main" }
        })
        list.getChildAt(0).performClick()
        // The click on the first row starts a VIEW intent carrying that app's store URI.
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
    }
}
