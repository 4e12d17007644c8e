/*
 * Checks the coach routine catalogue that the local server provides: its listing with ad slots,
 * that pulling to refresh on either tab keeps it listed, and what starting a free or a locked
 * routine does. Each test signs in, opens the routines screen through RoutineScreens and reads the
 * rows of a tab's RecyclerView. coachTab waits until titled rows exist, since the catalogue
 * arrives after the screen opens. A routine's details are reached by clicking its row by title.
 */
package ro.lorlazo.lifecoach.routines

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.appdata.AppDataDatabase
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.TestEnv.dest
import ro.lorlazo.lifecoach.routines.RoutineScreens.routineData
import ro.lorlazo.lifecoach.routines.RoutineScreens.titles

/** Issue 8: the coach catalogue from the local server, its details, starting a routine. */
@RunWith(RobolectricTestRunner::class)
class CoachRoutinesTest {

    @Before
    fun setUp() = TestEnv.reset()

    /**
     * Selects tab 0 and waits for at least one titled row, so callers never read an empty list.
     */
    private fun coachTab(activity: MainActivity): RecyclerView {
        val list = RoutineScreens.tab(activity, 0)
        TestEnv.waitUntil { titles(list).isNotEmpty() }
        return list
    }

    /** What a pull on the list ends in: the layout's refresh listener runs. */
    private fun pull(list: RecyclerView) {
        // The RecyclerView sits two levels below its SwipeRefreshLayout. The listener is read by
        // reflection from the private mListener field, so this helper depends on that field name
        // in the library.
        val layout = list.parent.parent as SwipeRefreshLayout
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestEnv.idle()
    }

    /**
     * Opens routines, clicks the named row on the coach tab, and checks that the details screen
     * shows the same title.
     */
    private fun openCoachRoutine(name: String): MainActivity {
        val activity = RoutineScreens.openRoutines()
        RoutineScreens.clickRow(coachTab(activity), name)
        assertEquals(R.id.appRoutineDetailsFragment, dest(activity))
        assertEquals(name, activity.findViewById<TextView>(R.id.routine_app_details_title).text.toString())
        return activity
    }

    @Test
    fun theCatalogueFromTheLocalServerIsListedWithEmptyAdSlots() {
        // The local app-data table is cleared off the main thread before sign-in, so the list
        // below comes from a load of the catalogue.
        TestEnv.offMain { AppDataDatabase.getInstance().appDataDao().clear() }
        TestEnv.signInOnboarded()
        val activity = RoutineScreens.openRoutines()
        val list = coachTab(activity)
        // Active routines by name, an ad slot before the second and the fifth.
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals(listOf("Drink Water", "Evening Reading", "Learn Ten New Words"), titles(list).take(3))
        // Position 1 is an ad slot: it has no title view and its ad frame is empty.
        val slot = list.getChildAt(1)
        assertNull(slot.findViewById<TextView>(R.id.item_routine_title))
        assertEquals(0, slot.findViewById<FrameLayout>(R.id.item_ad_frame).childCount)

        // Reloading the user's routines leaves the coach tab listing the catalogue; so does reloading it.
        val inProgress = RoutineScreens.tab(activity, 1)
        // Refreshes the in-progress tab and waits for that refresh to end before checking that tab
        // 0 is still visible.
        pull(inProgress)
        TestEnv.waitUntil { !(inProgress.parent.parent as SwipeRefreshLayout).isRefreshing }
        val again = RoutineScreens.tab(activity, 0)
        assertEquals(View.VISIBLE, again.visibility)
        // The reload is awaited to its end: a result still queued when the test ends is lost with
        // the main looper, and the repository's state would then stay stuck for the next test.
        AppDataRepository.invalidate()
        pull(again)
        // Waits for the repository's load state to reach Success and then for the same first three
        // titles.
        TestEnv.waitUntil { AppDataRepository.loadStateLD.value == LoadingState.Success }
        TestEnv.waitUntil { titles(again).take(3) == listOf("Drink Water", "Evening Reading", "Learn Ten New Words") }
        assertEquals(View.VISIBLE, again.visibility)
    }

    @Test
    fun aFreeCoachRoutineIsStartedAndItsDetailsOpen() {
        val uid = TestEnv.signInOnboarded()
        // Drink Water is free. Its action list is shown, and the button saves it under id 2 as a
        // daily routine marked fromCoach, then opens the new routine's details.
        val activity = openCoachRoutine("Drink Water")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.routine_app_details_action_list).visibility)
        activity.findViewById<View>(R.id.routine_app_details_btn).performClick()
        TestEnv.waitUntil { dest(activity) == R.id.routineDetailsFragment }
        val doc = routineData(uid, "2")!!
        assertEquals("Drink Water", doc["title"])
        assertEquals("daily", doc["frequency"])
        assertEquals(true, doc["fromCoach"])
        assertEquals("Drink Water", activity.findViewById<TextView>(R.id.routine_details_title).text.toString())
    }

    @Test
    fun aLockedCoachRoutineAsksForTheUpgrade() {
        val uid = TestEnv.signInOnboarded()
        // Evening Reading is locked: it lists 3 actions, its button reads as a buy call and opens
        // the premium dialog, and no document 3 is written.
        val activity = openCoachRoutine("Evening Reading")
        assertEquals(activity.getString(R.string.routine_app_actions_count, 3),
            activity.findViewById<TextView>(R.id.routine_app_details_actions).text.toString())
        val button = activity.findViewById<TextView>(R.id.routine_app_details_btn)
        assertEquals(activity.getString(R.string.shop_buy_routine_cta), button.text.toString())
        button.performClick()
        TestEnv.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.shop_upgrade_unlock_routine),
            dialog.findViewById<TextView>(R.id.dialog_premium_description).text.toString())
        assertNull(routineData(uid, "3"))
    }
}
