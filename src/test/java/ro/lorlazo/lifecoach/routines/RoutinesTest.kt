/*
 * Covers the user's own routines through the UI: creating a goal with a photo once the form checks
 * pass, editing, refreshing across tabs, ticking actions, completing a habit, deleting, and the
 * limit on open routines. Each test signs in as an onboarded user and seeds routine documents with
 * RoutineScreens.seed before launch. It then opens the routines screen and drives it with clicks.
 * Results are read back from Firestore, from storage and from the local user-log database.
 */
package ro.lorlazo.lifecoach.routines

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.TestEnv.dest
import ro.lorlazo.lifecoach.routines.RoutineScreens.goal
import ro.lorlazo.lifecoach.routines.RoutineScreens.routineData
import ro.lorlazo.lifecoach.routines.RoutineScreens.seed
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog

/** Issue 7: the user's routines — create, tick, complete, delete, the five-routine limit. */
@RunWith(RobolectricTestRunner::class)
class RoutinesTest {

    @Before
    fun setUp() = TestEnv.reset()

    /**
     * Presses the view and idles the main looper, so navigation has happened before the next
     * assertion.
     */
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        TestEnv.idle()
    }


    /**
     * Opens routines, then the in-progress tab (position 1) where seeded open routines are listed,
     * and clicks into the details of the row with that title.
     */
    private fun openDetails(title: String): MainActivity {
        val activity = RoutineScreens.openRoutines()
        RoutineScreens.clickRow(RoutineScreens.tab(activity, 1), title)
        assertEquals(R.id.routineDetailsFragment, dest(activity))
        return activity
    }

    @Test
    fun createsAGoalWithItsCameraImageOnceTheChecksPass() {
        val uid = TestEnv.signInOnboarded()
        val activity = RoutineScreens.openRoutines()
        activity.getFabButton().performClick()
        TestEnv.idle()
        assertEquals(R.id.routineEditFragment, dest(activity))

        // An empty form fails on the title first. With a title and one action it fails on the
        // one-time actions check. Only after a second action and a photo does the save go through.
        activity.click(R.id.routine_edit_btn_save)
        assertEquals(activity.getString(R.string.routine_title_error), TestEnv.lastToast())
        activity.findViewById<EditText>(R.id.routine_title_input_field).setText("Paint the room")
        activity.findViewById<EditText>(R.id.routine_description_input_field).setText("Walls first")
        val actions = activity.findViewById<RecyclerView>(R.id.routine_edit_actions_list)
        actions.getChildAt(0).findViewById<EditText>(R.id.item_action_edit_input_field).setText("Buy paint")
        activity.click(R.id.routine_edit_btn_save)
        assertEquals(activity.getString(R.string.routine_actions_one_time_error), TestEnv.lastToast())
        activity.click(R.id.routine_edit_add_action)
        actions.getChildAt(1).findViewById<EditText>(R.id.item_action_edit_input_field).setText("Paint")

        TestEnv.takePhoto(activity, R.id.routine_edit_image, 40, 30)

        activity.click(R.id.routine_edit_btn_save)
        TestEnv.waitUntil { dest(activity) == R.id.nav_index_routines }
        // The query result is read at once. Exactly one document must exist, holding frequency
        // one_time and the two actions in order.
        val docs = TestEnv.userDoc(uid).collection("routines").get().result.documents
        assertEquals(1, docs.size)
        val doc = docs[0].data!!
        assertEquals("Paint the room", doc["title"])
        assertEquals("one_time", doc["frequency"])
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Buy paint", "Paint"), (doc["actions"] as List<Map<String, Any?>>).map { it["title"] })
        assertTrue((doc["imageUrl"] as String).isNotEmpty())
        assertTrue(FirebaseStorage.getInstance().reference.child("routines/${docs[0].id}.jpg").downloadUrl.isSuccessful)
        // The new goal is the only title on the in-progress tab.
        assertEquals(listOf("Paint the room"), RoutineScreens.titles(RoutineScreens.tab(activity, 1)))
    }

    @Test
    fun editingAGoalKeepsItsDeadlineAndCreationTime() {
        val uid = TestEnv.signInOnboarded()
        // Seeds a timestamp of 1000 and a deadline; after the rename, both must be unchanged in
        // the stored document.
        seed(uid, goal("g1", "Paint the room", "Buy paint", "Paint").copy(timestamp = 1_000L, deadline = "31-12-2026"))
        val activity = openDetails("Paint the room")
        activity.click(R.id.routine_details_edit_btn)
        assertEquals(R.id.routineEditFragment, dest(activity))
        activity.findViewById<EditText>(R.id.routine_title_input_field).setText("Paint the hall")
        activity.click(R.id.routine_edit_btn_save)
        // The write is asynchronous, so the new title is polled first; the deadline and timestamp
        // are then read from the stored document.
        TestEnv.waitUntil { routineData(uid, "g1")!!["title"] == "Paint the hall" }
        assertEquals("31-12-2026", routineData(uid, "g1")!!["deadline"])
        assertEquals(1_000L, (routineData(uid, "g1")!!["timestamp"] as Number).toLong())
    }

    @Test
    fun refreshingOneTabUpdatesTheOtherOpenTabs() {
        val uid = TestEnv.signInOnboarded()
        seed(uid, goal("g1", "Paint the room", "Buy paint", "Paint"))
        val activity = RoutineScreens.openRoutines()
        // Tabs 1 and 2 are opened first so both pages exist; g2 is seeded after that, so only a
        // refresh can bring it in.
        RoutineScreens.tab(activity, 1)
        val completed = RoutineScreens.tab(activity, 2)
        seed(uid, goal("g2", "Swim", "Warm up", "Swim"))
        // The swipe to refresh on the completed tab.
        val swipe = completed.parent.parent as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh runs from the completed tab's listener, yet the in-progress tab must
        // afterwards list both goals.
        TestEnv.waitUntil { !swipe.isRefreshing }
        val inProgress = RoutineScreens.tab(activity, 1)
        TestEnv.waitUntil { RoutineScreens.titles(inProgress).size == 2 }
    }

    @Test
    fun tickingAnActionSavesItAtOnce() {
        val uid = TestEnv.signInOnboarded()
        seed(uid, goal("g1", "Paint the room", "Buy paint", "Paint"))
        val activity = openDetails("Paint the room")
        val list = activity.findViewById<RecyclerView>(R.id.routine_details_action_list)
        // Ticking the first action saves it with no save button, so the stored statuses become
        // true, false.
        list.getChildAt(0).findViewById<View>(R.id.item_action_check).performClick()
        @Suppress("UNCHECKED_CAST")
        val statuses = { (routineData(uid, "g1")!!["actions"] as List<Map<String, Any?>>).map { it["status"] } }
        TestEnv.waitUntil { statuses() == listOf(true, false) }
        // A one-time routine's frequency label reads as the goal string.
        assertEquals(activity.getString(R.string.goal), activity.findViewById<TextView>(R.id.routine_details_frequency).text.toString())
    }

    @Test
    fun markingAHabitCompleteSavesItAndOffersRestart() {
        val uid = TestEnv.signInOnboarded()
        // The goal is switched to daily, so it shows a history list. Completing it sets
        // markedCompleted and turns the button into restart.
        seed(uid, goal("h1", "Read", "Ten pages").apply { frequency = Routine.DAILY })
        val activity = openDetails("Read")
        val button = activity.findViewById<Button>(R.id.routine_details_btnComplete)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.routine_details_history_list).visibility)
        button.performClick()
        TestEnv.waitUntil { routineData(uid, "h1")!!["markedCompleted"] == true }
        assertEquals(activity.getString(R.string.habit_view_restart), button.text.toString())
    }

    @Test
    fun deletingARoutineRemovesItsDocumentImageAndLog() {
        val uid = TestEnv.signInOnboarded()
        // An image is uploaded and a goal log row written before launch, so deleting must remove
        // the document, the stored image and the log row.
        FirebaseStorage.getInstance().reference.child("routines/g1.jpg").putBytes(byteArrayOf(1, 2, 3))
        seed(uid, goal("g1", "Paint the room", "Buy paint", "Paint").apply { imageUrl = "file:///g1.jpg" })
        TestEnv.offMain { UserLogDatabase.getInstance().userLogDao().addUserLog(UserLog("g1", "goal")) }
        val activity = openDetails("Paint the room")

        activity.click(R.id.routine_details_delete_btn)
        // Confirms the deletion with the alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestEnv.waitUntil { dest(activity) == R.id.nav_index_routines }
        assertEquals(activity.getString(R.string.routine_delete_success_message, activity.getString(R.string.goal)), TestEnv.lastToast())
        assertNull(routineData(uid, "g1"))
        assertFalse(FirebaseStorage.getInstance().reference.child("routines/g1.jpg").downloadUrl.isSuccessful)
        // The log is polled off the main thread, since its removal can end after navigation.
        TestEnv.waitUntil { TestEnv.offMain { UserLogDatabase.getInstance().userLogDao().getGoals() }.none { it.itemID == "g1" } }
    }

    @Test
    fun aSixthOpenRoutineNeedsTheUpgrade() {
        val uid = TestEnv.signInOnboarded()
        // Five open goals are seeded. The add button then shows the premium dialog and stays on
        // routines instead of opening the editor.
        seed(uid, *(1..5).map { goal("g$it", "Goal $it", "a", "b") }.toTypedArray())
        val activity = RoutineScreens.openRoutines()
        activity.getFabButton().performClick()
        TestEnv.idle()
        assertEquals(R.id.nav_index_routines, dest(activity))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.shop_upgrade_add_unlimited_routines),
            dialog.findViewById<TextView>(R.id.dialog_premium_description).text.toString())
    }
}
