package ro.lorlazo.lifecoach

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.LocalApiServer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Test helpers: a clean process state, the app started as its host does, and waiting on it. */
object TestEnv {
    var controller: ActivityController<MainActivity>? = null

    fun reset() {
        LocalApiServer.start()
        FirebaseFirestore.clearAllForTests()
        FirebaseAuth.clearAllForTests()
        FirebaseStorage.clearAllForTests()
    }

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

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun <T : View> MainActivity.view(id: Int): T = findViewById(id)

    fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()
}
