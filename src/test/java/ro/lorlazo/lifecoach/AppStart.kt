/*
 * Launches MainActivity once under Robolectric, prints the visible texts of its first screen, and
 * tries to render that screen to a 1080x1920 PNG.
 */
package ro.lorlazo.lifecoach

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the app as its host does, MainActivity under Robolectric with
 * the local API server, and shows its first screen: its texts on stdout and a PNG in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // Resetting first means the launch starts from an empty app state with the local API
        // server already running.
        TestEnv.reset()
        val activity = TestEnv.launch()
        val root = activity.window.decorView
        println("=== ${activity.getString(R.string.app_name)}: first screen ===")
        texts(root).forEach { println(it) }
        // Rendering can fail where native graphics are unavailable. The catch turns that into a
        // printed note, so the test still passes.
        try {
            // Measuring and laying out at a fixed size gives draw real dimensions to paint.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // This is a relative path resolved against the working directory. If target/ is
            // missing, the write throws and the catch below reports it.
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("No screenshot on this machine: $e")
        }
    }

    /**
     * Views are walked depth first. An invisible or gone view hides its whole subtree. EditText is
     * checked before TextView because it is a TextView; it prints as "[hint: text]", with a null
     * hint shown as empty.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf("[${view.hint ?: ""}: ${view.text}]")
        view is TextView -> if (view.text.isNullOrBlank()) emptyList() else listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
