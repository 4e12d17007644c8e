package ro.lorlazo.lifecoach.index

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.TestEnv.current
import ro.lorlazo.lifecoach.TestEnv.dest
import ro.lorlazo.lifecoach.core.data.PrefsDataManager
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.utils.DateTimeUtils
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.DayInfo
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.uicustom.mood.MoodBarView

/** Steps the home and achievements tests share: a signed-in, onboarded user with data, home. */
internal object HomeScreens {

    /**
     * Forgets the app prefs (achievement levels) that PrefsDataManager keeps for the process; read
     * only while an activity exists, since PrefsDataManager takes its prefs from it on first use.
     */
    private fun clearPrefs() {
        val field = PrefsDataManager::class.java.getDeclaredField("prefs").apply { isAccessible = true }
        (field.get(null) as? android.content.SharedPreferences)?.edit()?.clear()?.commit()
    }

    /** A routine with one action per [done] flag; a habit also gets today's entry with those flags. */
    fun routine(id: String, title: String, frequency: String, vararg done: Boolean): Routine {
        fun actions() = done.mapIndexedTo(mutableListOf()) { i, d -> ActionInfo("Step $i", status = d) }
        val days = if (frequency == Routine.DAILY) mutableListOf(DayInfo(DateTimeUtils.getDateFromTimeStamp(), actions()))
        else mutableListOf()
        // As the app stores a new routine: built with no id, which is given to it afterwards.
        return Routine("", title, "", frequency, actions(), days).apply { routineId = id }
    }

    fun seedRoutines(uid: String, vararg routines: Routine) =
        routines.forEach { TestEnv.userDoc(uid).collection("routines").document(it.routineId).set(it).result }

    fun seedMoods(uid: String, vararg values: Int) = values.forEachIndexed { i, v ->
        TestEnv.userDoc(uid).collection("moods").add(Mood(v, 1_000_000L + i, "note $i"))
    }

    fun home(intent: Intent? = null): MainActivity {
        val activity = TestEnv.launch(intent)
        clearPrefs()
        TestEnv.waitUntil { dest(activity) == R.id.nav_index_fragment || dest(activity) == R.id.routineDetailsFragment }
        TestEnv.idle()
        return activity
    }

    /** The card fragment's view on home, found by its tag (the card's class name). */
    fun card(activity: MainActivity, name: String): View =
        current(activity).childFragmentManager.findFragmentByTag(name)!!.requireView()

    fun cardTags(activity: MainActivity): List<String?> = current(activity).childFragmentManager.fragments.map { it.tag }

    /** Picks mood [index] (0..4) on the mood card's bar as a finger would. */
    fun pickMood(activity: MainActivity, index: Int) {
        val bar = card(activity, "MoodsCardFragment").findViewById<MoodBarView>(R.id.mood_bar)
        val x = bar.width / 5f * (index + 0.5f)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        TestEnv.idle()
    }
}
