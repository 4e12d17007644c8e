/*
 * Tests the achievements tab and the dialog shown when a level is reached. The first test seeds a
 * user, routines and moods, opens the home screen, and compares each adapter row's name and
 * progress text with expected values. It does this twice, to show that a second main loading does
 * not duplicate rows. The second test saves moods through the mood card and counts the
 * AchievementDialog instances shown.
 */
package ro.lorlazo.lifecoach.achievements

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.achievements.ui.AchievementDialog
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.index.HomeScreens
import ro.lorlazo.lifecoach.index.HomeScreens.routine
import ro.lorlazo.lifecoach.routines.data.Routine

/** Achievements (issue 10): the tab after main loading, and a level reached during use. */
@RunWith(RobolectricTestRunner::class)
class AchievementsTest {
    @Before
    fun setUp() = TestEnv.reset()

    /**
     * Tapping the achievement name on home navigates to the tab, and the method waits for that
     * destination before reading the list.
     */
    private fun openTab(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.index_achievement_name).performClick()
        TestEnv.waitUntil { TestEnv.dest(activity) == R.id.nav_index_achievements }
        return activity.findViewById(R.id.list_achievements)
    }

    /** Each row the tab's adapter makes, as "name: steps / next level" (not all fit on the screen). */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // Rows are built and bound straight from the adapter rather than read from the
        // RecyclerView's children. Sorting makes the comparison independent of adapter order.
        val adapter = list.adapter!!
        // createViewHolder followed by bindViewHolder yields a detached row filled for position
        // it.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView
        row.findViewById<TextView>(R.id.item_achievement_name).text.toString() + ": " +
            row.findViewById<TextView>(R.id.item_achievement_count_progress).text
    }.sorted()

    @Test
    fun tabListsEachAchievementOnceWithTheStepsOfTheUsersData() {
        val uid = TestEnv.signInOnboarded {
            daysInApp = mutableListOf("2026-01-01")
            rainbows.add(RainbowData(1, 1, 1, 1, 1, 1, 1, "2026-01-01"))
        }
        HomeScreens.seedRoutines(
            uid,
            routine("g1", "Run", Routine.ONE_TIME, true, true),
            routine("g2", "Swim", Routine.ONE_TIME, true, false),
            routine("h1", "Read", Routine.DAILY, false).apply { isMarkedCompleted = true }
        )
        HomeScreens.seedMoods(uid, 1, 2, 3)
        val activity = HomeScreens.home()
        // Each pair is a string resource naming the level shown and its expected progress text.
        // For example, the three seeded moods appear under the third moods level name as 3 of 15.
        val expected = listOf(
            R.string.achievement_days_in_app_name_1 to "2 / 5", R.string.achievement_goal_actions_name_1 to "3 / 5",
            R.string.achievement_goals_completed_name_1 to "1 / 3", R.string.achievement_habits_completed_name_1 to "1 / 3",
            R.string.achievement_moods_added_name_3 to "3 / 15", R.string.achievement_rainbow_name_1 to "1 / 3"
        ).map { activity.getString(it.first) + ": " + it.second }.sorted()
        assertEquals(expected, rows(openTab(activity)))

        // A second main loading in the same process (the app started again) lists them once still.
        TestEnv.controller!!.pause().stop().destroy()
        val again = HomeScreens.home()
        assertEquals(expected, rows(openTab(again)))
    }

    @Test
    fun firstMoodSavedShowsItsAchievementOnce() {
        TestEnv.signInOnboarded()
        val activity = HomeScreens.home()
        // getShownDialogs keeps every dialog shown during the test, so this count only grows.
        fun dialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AchievementDialog>()
        fun saveMood(index: Int) {
            HomeScreens.pickMood(activity, index)
            HomeScreens.card(activity, "MoodsCardFragment").findViewById<View>(R.id.mood_card_cta).performClick()
            TestEnv.waitUntil { TestEnv.lastToast() == activity.getString(R.string.mood_card_add_success) }
            // Clearing toasts means the next save waits for a fresh success toast instead of
            // matching the old one.
            ShadowToast.reset()
        }
        saveMood(2)
        // single() fails if there is no achievement dialog or more than one.
        val dialog: Dialog = dialogs().single()
        assertEquals(activity.getString(R.string.achievement_moods_added_name_1),
            dialog.findViewById<TextView>(R.id.dialog_ac_title).text.toString())
        dialog.findViewById<View>(R.id.dialog_ac_btn).performClick()
        TestEnv.idle()
        assertFalse(dialog.isShowing)

        saveMood(4)
        // Still exactly one after the second save: the first mood's achievement is not shown again
        // and no new one appears.
        assertEquals(1, dialogs().size)
    }
}
