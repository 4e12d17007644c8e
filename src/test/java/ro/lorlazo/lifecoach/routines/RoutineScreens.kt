package ro.lorlazo.lifecoach.routines

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.TestEnv.current
import ro.lorlazo.lifecoach.TestEnv.dest
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.ui.listing.RoutineListFragment

/** Steps the routine tests share: a signed-in user, routines in Firestore, the routines tab. */
internal object RoutineScreens {

    fun routineDoc(uid: String, id: String) = TestEnv.userDoc(uid).collection("routines").document(id)

    fun routineData(uid: String, id: String): Map<String, Any?>? = routineDoc(uid, id).get().result.data

    fun goal(id: String, title: String, vararg actions: String) =
        Routine(id, title, "About $title", Routine.ONE_TIME, actions.mapTo(mutableListOf()) { ActionInfo(it) })

    fun seed(uid: String, vararg routines: Routine) = routines.forEach { routineDoc(uid, it.routineId).set(it) }

    /** Starts the app as the signed-in user and opens the routines tab from the bottom bar. */
    fun openRoutines(): MainActivity {
        // The remembered tab lives in a companion object; a new process starts on the first one.
        RoutineListFragment.mSelectedTabPosition = 0
        val activity = TestEnv.launch()
        TestEnv.waitUntil { dest(activity) == R.id.nav_index_fragment }
        activity.findViewById<View>(R.id.nav_index_routines).performClick()
        TestEnv.waitUntil { dest(activity) == R.id.nav_index_routines }
        return activity
    }

    /** Selects tab [position] (0 from coach, 1 in progress, 2 completed) and gives its list. */
    fun tab(activity: MainActivity, position: Int): RecyclerView {
        activity.findViewById<TabLayout>(R.id.routines_tab_layout).getTabAt(position)!!.select()
        val pages = current(activity).childFragmentManager
        TestEnv.waitUntil { pages.findFragmentByTag("f$position")?.view != null }
        return pages.findFragmentByTag("f$position")!!.requireView().findViewById(R.id.routines_list)
    }

    /** Titles of the routine rows the list shows (ad slots have none). */
    fun titles(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView>(R.id.item_routine_title)?.text?.toString()
    }

    fun clickRow(list: RecyclerView, title: String) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_routine_title)?.text?.toString() == title }
            .performClick()
        TestEnv.idle()
    }
}
