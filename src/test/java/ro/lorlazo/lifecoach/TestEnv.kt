package ro.lorlazo.lifecoach

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import apiserver.LocalApiServer
import com.android.billingclient.api.BillingClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ro.lorlazo.lifecoach.appdata.AppDataRepository
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.repositories.MoodsRepository
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.routines.data.RoutineRepository

/** Test helpers: a clean process state, the app started as its host does, and waiting on it. */
object TestEnv {
    var controller: ActivityController<MainActivity>? = null

    fun reset() {
        // The previous test's activity would otherwise stay resumed and answer the app's shared state.
        try { controller?.pause()?.stop()?.destroy() } catch (e: Exception) { }
        controller = null
        LocalApiServer.start()
        FirebaseFirestore.clearAllForTests()
        FirebaseAuth.clearAllForTests()
        FirebaseStorage.clearAllForTests()
        BillingClient.clearAllForTests()
        // No content provider runs here, so WorkManager is started as its start-up provider would,
        // with workers on a background thread as on a device.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(),
            Configuration.Builder().setExecutor(workExecutor).setTaskExecutor(SynchronousExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS
        )
        resetApp()
    }

    /** Runs the app's workers; [drainWork] waits for those already started. */
    val workExecutor: java.util.concurrent.ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()

    /** Runs [block] on the work thread and gives its result: Room refuses the main thread, the test's thread here. */
    fun <T> offMain(block: () -> T): T = workExecutor.submit(java.util.concurrent.Callable { block() }).get()

    fun drainWork() {
        idle()
        workExecutor.submit {}.get()
        idle()
    }

    /** Forgets what the app's singletons kept from an earlier test: user, moods, routines, app data. */
    fun resetApp() {
        UserManager.firebaseUser = null
        UserManager.isNewUser = false
        UserManager.clear()
        MoodsRepository.invalidate()
        RoutineRepository.invalidate()
        AppDataRepository.invalidate()
    }

    /**
     * Creates [email]'s account in the Auth stand-in and leaves it signed in, as a returning user;
     * [user] (given the uid) is stored as users/{uid}. Returns the uid.
     */
    fun signIn(email: String = "ana@example.com", password: String = "secret1", user: ((String) -> User)? = null): String {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, password)
        val uid = auth.currentUser!!.uid
        user?.let { userDoc(uid).set(it(uid)) }
        return uid
    }

    fun userDoc(uid: String) = FirebaseFirestore.getInstance().collection("users").document(uid)

    /** The fields of users/{uid} in the Firestore stand-in, or null when it does not exist. */
    fun userData(uid: String): Map<String, Any?>? = userDoc(uid).get().result.data

    /** A signed-in user who has finished onboarding and agreed to the terms, changed by [edit]. */
    fun signInOnboarded(edit: User.() -> Unit = {}): String =
        signIn { User(it, "Ana", "ana@example.com", "", "", false, true, true, true).apply(edit) }

    fun dest(activity: MainActivity) = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The screen the navigation host shows. */
    fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()

    fun launch(intent: Intent? = null): MainActivity {
        val c = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        controller = c
        c.setup()
        idle()
        return c.get()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [condition] holds, giving background work (IO, HTTP) time. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in $timeoutMs ms")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
    }

    /**
     * Taps [id], picks "camera" in the image picker and answers as the camera app does, with a
     * [width] x [height] picture.
     */
    fun takePhoto(activity: MainActivity, id: Int, width: Int, height: Int) {
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } }
        )
        activity.findViewById<View>(id).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        idle()
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.intent.action)
        val photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()
}
