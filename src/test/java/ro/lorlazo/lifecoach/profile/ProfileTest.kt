/*
 * Drives the profile screens end to end under Robolectric. Each test signs a user in through
 * TestEnv, seeds Firestore or the local user-log database, launches MainActivity and waits for
 * home. It then clicks through views and checks both the navigation destination and what was
 * written to the user's document or to storage. The private helpers share the activity and uid
 * fields, so openHome or openSettings must run before any call to text, type, click or storedUrl.
 * Every click idles the main looper, so navigation and posted work finish before the next
 * assertion.
 */
package ro.lorlazo.lifecoach.profile

import android.app.NotificationManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.userlog.UserLogDatabase
import ro.lorlazo.lifecoach.userlog.data.UserLog
import java.util.concurrent.TimeUnit

/** Profile (issue 9): settings, picture, name and mantra, rainbow edit, mood history, coach, account. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Set by openHome and reassigned whenever a test relaunches the app; being lateinit, any
     * helper used before the first launch throws.
     */
    private lateinit var activity: MainActivity
    /**
     * Id returned by TestEnv.signIn, used for the Firestore user document and for the storage
     * paths profiles/<uid>.jpg and coach/<uid>.jpg.
     */
    private lateinit var uid: String

    /**
     * Each test starts from TestEnv.reset and then does its own sign-in and launch.
     */
    @Before
    fun setUp() = TestEnv.reset()

    /**
     * Current navigation destination id as TestEnv reports it for the live activity, compared with
     * R.id destination ids.
     */
    private fun dest() = TestEnv.dest(activity)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Sets the text directly with setText, with no key events, which is enough for the save
     * handlers that read the field.
     */
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    /**
     * Presses the view and then idles the main looper, so click handlers that post work or
     * navigate have run before the caller asserts.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestEnv.idle()
    }

    /**
     * Signs in a user built from fixed fields, which setup may change (coach flag, rainbows). It
     * adds each mood to the user's moods collection before launch, so the app's first load already
     * sees them, and returns once home is shown.
     */
    private fun openHome(moods: List<Mood> = emptyList(), setup: User.() -> Unit = {}) {
        uid = TestEnv.signIn {
            User(it, "Ana", "ana@example.com", "", "", false, true, migrated = true, termsAgreed = true).apply(setup)
        }
        // add gives each mood a generated id, so equal moods become separate documents.
        moods.forEach { TestEnv.userDoc(uid).collection("moods").add(it) }
        activity = TestEnv.launch()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
    }

    /**
     * Goes from home to settings; the assertion fails at once if the settings button did not
     * navigate.
     */
    private fun openSettings(setup: User.() -> Unit = {}) {
        openHome(setup = setup)
        click(R.id.index_profile_settings)
        assertEquals(R.id.profileSettingsFragment, dest())
    }

    /**
     * Opens the overflow popup and picks the item whose title equals the given string, not its
     * position. It then calls the popup's click listener through the shadow, as a tap on the item
     * would; first throws if no title matches.
     */
    private fun moreMenu(title: Int) {
        click(R.id.profile_settings_more)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == activity.getString(title) }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        TestEnv.idle()
    }

    /**
     * Captures an 8 by 8 picture through TestEnv for the view with that id; the tests check only
     * the upload and the stored URL.
     */
    private fun takePhoto(id: Int) = TestEnv.takePhoto(activity, id, 8, 8)

    /**
     * Reads the task's result without waiting, so the download URL task must already be complete;
     * Task.getResult throws if it is not.
     */
    private fun storedUrl(path: String) =
        FirebaseStorage.getInstance().reference.child(path).downloadUrl.result.toString()

    @Test
    fun settingsSavePictureNameAndMantraThenTheMantraCardShowsIt() {
        openSettings()
        assertEquals("Ana", text(R.id.profile_settings_input_name))
        takePhoto(R.id.profile_settings_change_pic)
        type(R.id.profile_settings_input_name, "Bea")
        type(R.id.profile_settings_input_mantra, "One step a day")
        // Saving finishes asynchronously, so the test waits for home instead of asserting right
        // after the click.
        click(R.id.profile_settings_btn_save)
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        val doc = TestEnv.userData(uid)!!
        assertEquals("Bea", doc["name"])
        assertEquals("One step a day", doc["mantra"])
        // The stored picture URL must equal the download URL of the file uploaded under
        // profiles/<uid>.jpg.
        assertEquals(storedUrl("profiles/$uid.jpg"), doc["profilePicURL"])
        // The mantra card on home shows the newly saved mantra, so home read the updated user.
        assertEquals("One step a day", text(R.id.card_mantra_text))
    }

    @Test
    fun coachCardOffersPremiumWhenTheCoachCannotBeCustomized() {
        // The default user cannot customize the coach, so the coach button shows the premium
        // dialog and navigation stays on settings.
        openSettings()
        click(R.id.profile_settings_card_coach_btn)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            activity.getString(R.string.shop_upgrade_coach_message),
            dialog.findViewById<TextView>(R.id.dialog_premium_description).text.toString()
        )
        assertEquals(R.id.profileSettingsFragment, dest())
    }

    @Test
    fun customizeCoachSavesNameAndPictureAndTheHeaderShowsThem() {
        // customCoach = true on the seeded user makes the same button open the customize screen
        // instead of the dialog.
        openSettings { customCoach = true }
        click(R.id.profile_settings_card_coach_btn)
        assertEquals(R.id.customizeCoachFragment, dest())
        // An empty name is refused with a toast and no save; only then are a real name and a photo
        // entered.
        type(R.id.customize_coach_name_input, "")
        click(R.id.customize_coach_btn)
        assertEquals(activity.getString(R.string.customize_coach_name_validation_error), TestEnv.lastToast())
        type(R.id.customize_coach_name_input, "Max")
        takePhoto(R.id.customize_coach_image)
        click(R.id.customize_coach_btn)
        TestEnv.waitUntil { dest() == R.id.profileSettingsFragment }
        val doc = TestEnv.userData(uid)!!
        assertEquals("Max", doc["coachName"])
        assertEquals(storedUrl("coach/$uid.jpg"), doc["coachImageUrl"])
        assertEquals("Max", text(R.id.profile_settings_card_coach_name))
        // Back on home, the coach message must contain the new coach name.
        click(R.id.profile_settings_back)
        assertEquals(R.id.nav_index_fragment, dest())
        assertTrue(text(R.id.index_coach_message).contains("Max"))
    }

    @Test
    fun rainbowEditStartsFromTheLatestRainbowAndAddsOne() {
        // Two rainbows are seeded; the editor must start from the later one, whose first value is
        // 15, not from the older one with 2.
        openSettings {
            rainbows.add(RainbowData(2, 2, 2, 2, 2, 2, 2, "01-01-2026"))
            rainbows.add(RainbowData(15, 9, 9, 9, 9, 9, 9, "01-06-2026"))
        }
        moreMenu(R.string.profile_settings_menu_update_rainbow)
        assertEquals(R.id.rainbowEditFragment, dest())
        assertEquals(15, activity.findViewById<SeekBar>(R.id.rainbow_edit_slider).progress)
        // A finger dragged on past the rainbow's right edge sets the first ring to the top value.
        val rainbow = activity.findViewById<View>(R.id.view_rainbow)
        // Two moves beyond the right edge, by 30 and by 90 pixels. The first ring then reads back
        // as 20 (up from 15), so a drag past the view stops at the top value.
        listOf(30f, 90f).forEach {
            rainbow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, rainbow.width + it, 10f, 0))
        }
        // Seven presses of next step through the editor, and the last one saves.
        repeat(7) { click(R.id.rainbow_edit_btn_next) }
        TestEnv.waitUntil { dest() == R.id.profileSettingsFragment }
        assertEquals(activity.getString(R.string.rainbow_edit_save_success), TestEnv.lastToast())
        val rainbows = TestEnv.userData(uid)!!["rainbows"] as List<*>
        // Saving appends a third rainbow instead of overwriting the latest one. ray1 holds the
        // dragged 20 and ray2 keeps the 9 it started from. Firestore returns whole numbers as
        // Long, hence the conversion through Number.
        assertEquals(3, rainbows.size)
        assertEquals(listOf(20L, 9L), listOf("ray1", "ray2").map { ((rainbows.last() as Map<*, *>)[it] as Number).toLong() })
    }

    @Test
    fun aSavedRainbowIsRemindedAfterAMonthAndTheReminderOpensSettings() {
        val dao = UserLogDatabase.getInstance().userLogDao()
        // The local user-log tables are cleared off the main thread first, so the only rainbow row
        // later is the one this save writes; single() below depends on it.
        TestEnv.offMain { UserLogDatabase.getInstance().clearAllTables() }
        openSettings()
        moreMenu(R.string.profile_settings_menu_update_rainbow)
        repeat(7) { click(R.id.rainbow_edit_btn_next) }
        // Waits for both the return to settings and the rainbow log row, since the row can be
        // written after navigation.
        TestEnv.waitUntil { dest() == R.id.profileSettingsFragment && TestEnv.offMain { dao.getRainbow() }.isNotEmpty() }
        // The rainbow row a month old, today's mood done and no routines: only the rainbow is due.
        TestEnv.offMain {
            // Rewrites the rainbow row with lastUpdate set 31 days back, and adds a mood entry so
            // the mood does not also come due.
            dao.addUserLog(dao.getRainbow().single().copy(lastUpdate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)))
            dao.addUserLog(UserLog("mood-1", UserLogDatabase.TYPE_MOOD))
        }
        // A month later the app starts in a new process.
        TestEnv.controller!!.pause().stop().destroy()
        TestEnv.resetApp()
        activity = TestEnv.launch()
        TestEnv.waitUntil { dest() == R.id.nav_index_fragment }
        // Runs the queued background work that posts reminders; single() fails unless exactly one
        // notification was posted.
        TestEnv.drainWork()
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(activity.getString(R.string.notification_description_rainbow), shadowOf(posted).contentText.toString())
        TestEnv.controller!!.pause().stop().destroy()
        TestEnv.resetApp()
        // Relaunches with the intent saved in the notification's content intent, as a tap would,
        // and expects profile settings.
        activity = TestEnv.launch(shadowOf(posted.contentIntent).savedIntent)
        TestEnv.waitUntil { dest() == R.id.profileSettingsFragment }
    }

    @Test
    fun moodHistoryShowsTheMostFrequentMoodAndTheListWithNotes() {
        // Moods 0, 2, 2 and 4: value 2 appears twice of four, so the chart shows the name from
        // mood_name_3, capitalized, with "2 (50 %)". One note is empty.
        openHome(listOf(Mood(0, 1_000L, "tired"), Mood(2, 2_000L, "ok day"), Mood(2, 3_000L, ""), Mood(4, 4_000L, "great")))
        click(R.id.item_user_card_mood_history)
        assertEquals(R.id.profileMoodHistoryFragment, dest())
        val list = activity.findViewById<RecyclerView>(R.id.mood_history_list)
        // Rows load asynchronously; the test waits until the adapter holds all four moods.
        TestEnv.waitUntil { list.adapter?.itemCount == 4 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mood_es_container).visibility)
        assertEquals(activity.getString(R.string.mood_name_3).replaceFirstChar { it.uppercase() }, text(R.id.mood_chart_name))
        assertEquals("2 (50 %)", text(R.id.mood_chart_count))
        // A finger moved off the chart's left edge leaves the chart as it was.
        val chart = activity.findViewById<View>(R.id.chart_mood_pie)
        // An ACTION_MOVE at x = -5 falls outside the chart, and the count must still read "2 (50
        // %)".
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5f, chart.height / 2f, 0))
        assertEquals("2 (50 %)", text(R.id.mood_chart_count))
        // Measuring and laying out the list at 1080 by 1920 creates the row views, so
        // getChildAt(0) returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        val note = row.findViewById<TextView>(R.id.item_mood_history_note)
        // Only a change of the note's visibility is checked, whichever state it starts in.
        val shown = note.visibility
        row.findViewById<View>(R.id.item_mood_history_trigger).performClick()
        assertTrue(shown != note.visibility)
    }

    @Test
    fun moodHistoryWithoutMoodsShowsTheEmptyState() {
        // With no moods seeded, the empty state shows, the content is hidden, and its button leads
        // back home.
        openHome()
        click(R.id.item_user_card_mood_history)
        TestEnv.waitUntil { activity.findViewById<View>(R.id.mood_es_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mood_history_content_container).visibility)
        click(R.id.mood_history_es_btn)
        assertEquals(R.id.nav_index_fragment, dest())
    }

    @Test
    fun accountDetailsSetANewPasswordAndDeleteTheAccount() {
        openSettings()
        moreMenu(R.string.profile_settings_menu_account_details)
        assertEquals(R.id.accountDetailsFragment, dest())
        assertEquals(activity.getString(R.string.account_details_email, "ana@example.com"), text(R.id.account_details_email))
        click(R.id.account_details_change_pass)
        // A five-character password gives the layout error for a minimum length of 6; an
        // eight-character one is then accepted.
        type(R.id.account_details_new_pass_field, "abc12")
        click(R.id.account_details_new_pass_btn)
        assertEquals(
            activity.getString(R.string.auth_sign_up_error_min_pass_length, 6),
            activity.findViewById<TextInputLayout>(R.id.account_details_new_pass_layout).error
        )
        type(R.id.account_details_new_pass_field, "newpass1")
        click(R.id.account_details_new_pass_btn)
        val auth = FirebaseAuth.getInstance()
        // A successful sign-in with the new password shows the change reached FirebaseAuth;
        // isSuccessful is read at once, without waiting.
        assertTrue(auth.signInWithEmailAndPassword("ana@example.com", "newpass1").isSuccessful)

        click(R.id.account_details_delete_account)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button cancels the deletion, so the account still signs in with the new
        // password.
        TestEnv.idle()
        assertTrue(auth.signInWithEmailAndPassword("ana@example.com", "newpass1").isSuccessful)
        click(R.id.account_details_delete_account)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button deletes the account: there is no current user and sign-in now fails.
        TestEnv.idle()
        assertNull(auth.currentUser)
        assertFalse(auth.signInWithEmailAndPassword("ana@example.com", "newpass1").isSuccessful)
    }
}
