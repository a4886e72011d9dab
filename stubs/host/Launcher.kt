/*
 * The start command's launcher (README, "Start"): the host's part of a run, not a test. It starts
 * the backend replacement, points the app at it, launches MainActivity with the real MyApplication
 * under Robolectric, waits for the first screen, writes a screenshot (target/start.png) and prints
 * the texts on screen.
 */
package stubs.host

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import com.welleto.app.host.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = BackendServer().start()
        System.setProperty("welleto.baseUrl", System.getProperty("welleto.baseUrl") ?: "${server.baseUrl}api/v2/")
        Host.start()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).isNotEmpty() }
            compose.waitForIdle()
            val screenshot = File(System.getProperty("welleto.screenshot") ?: "target/start.png")
            compose.onRoot().captureToImage().asAndroidBitmap()
                .compress(Bitmap.CompressFormat.PNG, 100, screenshot.outputStream())
            println("Screenshot: ${screenshot.absolutePath}")
            println("Texts on screen:")
            texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
        }
        server.stop()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
