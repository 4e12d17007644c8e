/*
 * Checks the daily notification work under Robolectric: a habit not done today leads to one
 * reminder whose tap opens that habit, while a habit and mood both logged today lead to none. Each
 * test resets the app, empties the local user-log database, seeds the user and log rows, launches
 * MainActivity, and drains queued WorkManager work before asserting. Posted notifications are read
 * through Robolectric's shadow of the NotificationManager.
 */
package ro.lorlazo.lifecoach.notifications

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.TestEnv.text
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.routines.data.ActionInfo
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * The Robolectric application, used as the context for system services, strings and
     * WorkManager.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the system service is fetched again on each use.
     */
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications get() = shadowOf(manager)

    @Before
    fun setUp() {
        TestEnv.reset()
        // Clears the user-log tables off the main thread, because Room refuses main-thread access
        // by default.
        TestEnv.offMain { UserLogDatabase.getInstance().clearAllTables() }
    }

    /**
     * Inserts the given user-log rows off the main thread. The reminder logic reads them.
     */
    private fun log(vararg rows: UserLog) = TestEnv.offMain { rows.forEach { UserLogDatabase.getInstance().userLogDao().addUserLog(it) } }

    /**
     * Launches, waits for the given destination, then drains pending work so the startup worker
     * has posted anything it will before asserting.
     */
    private fun startSignedIn(intent: android.content.Intent? = null, at: Int = R.id.nav_index_fragment): MainActivity {
        val activity = TestEnv.launch(intent)
        TestEnv.waitUntil { TestEnv.dest(activity) == at }
        TestEnv.drainWork()
        return activity
    }

    @Test
    fun startupWorkerPostsTheHabitReminderWhichOpensTheHabit() {
        // An onboarded user with migration and terms settled, so the launch reaches home.
        val uid = TestEnv.signIn(user = { User(it, "Ana", "ana@example.com", "", "", false, true, migrated = true, termsAgreed = true) })
        TestEnv.userDoc(uid).collection("routines").document("habit-1")
            .set(Routine(title = "Morning walk", description = "Walk", frequency = Routine.DAILY, actions = mutableListOf(ActionInfo("Walk 20 minutes"))))
        // The habit was last logged 86_400_000 ms (24 hours) ago, so it is not done today and
        // needs a reminder.
        log(UserLog("habit-1", UserLogDatabase.TYPE_HABIT, System.currentTimeMillis() - 86_400_000L))

        startSignedIn()
        assertTrue(manager.getNotificationChannel(app.getString(R.string.notification_channel_id)) != null)
        // single also fails if more than one notification was posted.
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notification_description_habit), shadowOf(posted).contentText.toString())
        // The intent wrapped in the notification's PendingIntent, reused below to relaunch as a
        // tap would.
        val opening = shadowOf(posted.contentIntent).savedIntent
        TestEnv.controller!!.pause().stop().destroy()

        // Relaunching with that intent must land on the habit's details, not on home.
        val activity = startSignedIn(opening, at = R.id.routineDetailsFragment)
        assertEquals("Morning walk", activity.text(R.id.routine_details_title))
    }

    @Test
    fun nothingIsPostedWhenTheHabitAndMoodAreDoneToday() {
        TestEnv.signIn(user = { User(it, "Ana", "ana@example.com", "", "", false, true, migrated = true, termsAgreed = true) })
        // Rows logged with no time given. The test expects them to count as the habit and mood
        // done today.
        log(UserLog("habit-1", UserLogDatabase.TYPE_HABIT), UserLog("mood-1", UserLogDatabase.TYPE_MOOD))
        startSignedIn()
        assertTrue(notifications.allNotifications.isEmpty())
        // The daily work did run: its next run is a day away.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationsManager.NOTIFICATION_WORK_NAME).get().single()
        assertEquals(TimeUnit.DAYS.toMillis(1), work.periodicityInfo!!.repeatIntervalMillis)
        // More than 23 hours away, so the next run is on a later day.
        assertTrue(work.nextScheduleTimeMillis > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(23))
    }
}
