package com.welleto.presentation.ui.stepsScreen

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.welleto.app.host.RunningApp
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The in-step features of a guide's steps (the knitting lesson of the seed), reached by taps and swipes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StepFeaturesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Every media player the app made, in order. */
    private val played = mutableListOf<ShadowMediaPlayer>()

    private fun interaction(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })

    /** The pager keeps its neighbouring pages composed: these are the nodes on screen. */
    private fun onScreen(matcher: SemanticsMatcher): List<SemanticsNode> {
        val width = compose.onAllNodes(isRoot())[0].fetchSemanticsNode().size.width.toFloat()
        return compose.onAllNodes(matcher).fetchSemanticsNodes().filter { it.boundsInRoot.width > 0 && it.boundsInRoot.center.x in 0f..width }
    }

    /** A button on screen that [where] picks by its place. */
    private fun button(where: (Rect) -> Boolean) = interaction(onScreen(hasClickAction()).first { where(it.boundsInRoot) })

    /** The voice-over's play button (icon buttons carry no text), left of its time. */
    private fun tapPlay() {
        val time = onScreen(hasText("--:--")).single().boundsInRoot
        button { it.right <= time.left && it.center.y in time.top..time.bottom }.performClick()
    }

    /** A step's tooltip button; the seed places each at the middle of the step's image. */
    private fun tapTooltip() {
        val image = onScreen(hasContentDescription("step image")).single().boundsInRoot
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().any { (it.boundsInRoot.topLeft - image.center).getDistance() < 2 } }
        button { (it.topLeft - image.center).getDistance() < 2 }.performClick()
    }

    /** The server names a synthesized voice-over after the MD5 of the text it reads. */
    private fun md5(text: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))

    private fun swipe(toText: String) {
        compose.onAllNodes(isRoot())[0].performTouchInput { swipeLeft() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText(toText).fetchSemanticsNodes().any { it.boundsInRoot.left in 0f..50f } }
        compose.waitForIdle()
    }

    @Test
    fun playsVoiceOversOpensTooltipsLocksAZoomedImageAndShowsVideoAndWebPageSteps() {
        // The device's media player plays any source for 3 s (Robolectric's plays only the sources it is told of).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> played += shadow }
        RunningApp(compose).launch().use { app ->
            val files = "${app.server.baseUrl}files/"
            app.server.seed["configuration"].asJsonObject.addProperty("isFreezeEnabled", true)
            app.logIn().waitForText("All courses")
            compose.onNodeWithText("All courses").performClick()
            app.waitForText("Knitting")
            compose.onNodeWithText("Knitting").performClick()
            app.startGuide("Garter stitch scarf")
            app.waitForText("Balls of wool")
            // The materials page is synthesized from the lesson's materials (no step id).
            tapPlay()
            app.waitForText("00:03")
            assertEquals(DataSource.toDataSource("${files}tts-${md5("Balls of wool. Knitting needles, 6 mm")}.wav"), played.last().dataSource)
            swipe("Cast on twenty stitches with a slip knot to start.")
            // The step's own recording plays, without asking the server to synthesize one.
            tapPlay()
            app.waitForText("00:03")
            assertEquals(DataSource.toDataSource("${files}cast-on.wav"), played.last().dataSource)

            tapTooltip()
            compose.waitUntil(10_000) { app.server.reports["Statistics/ReportExternalTrafficStatistics"] != null }
            val application = ApplicationProvider.getApplicationContext<Application>()
            assertEquals("${files}page.html?cast-on", shadowOf(application).nextStartedActivity.dataString)

            // With freezing on, the image's zoom shows on its lock, and a locked image holds the screen's orientation.
            interaction(onScreen(hasContentDescription("step image")).single()).performTouchInput { doubleClick(Offset(width / 4f, height / 4f)) }
            app.waitForText("250%")
            val lock = interaction(onScreen(hasText("250%")).single())
            val activity = app.findView(ComposeView::class.java)!!.context as Activity
            lock.performClick()
            compose.waitForIdle()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
            lock.performClick()
            compose.waitForIdle()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.requestedOrientation)

            swipe("Knit every row until the scarf is long enough, then bind off.")
            // A step without a recording is synthesized by the server from the step's text.
            tapPlay()
            app.waitForText("00:03")
            assertEquals(DataSource.toDataSource("${files}tts-${md5("Knit every row until the scarf is long enough, then bind off.")}.wav"), played.last().dataSource)

            tapTooltip()
            val tip = "Slip the first stitch of each row for a neat edge."
            app.waitForText(tip)
            // The tooltip's own play button, at the end of the row above its text, has the server read the tip.
            val tipText = compose.onNodeWithText(tip).fetchSemanticsNode().boundsInRoot
            button { it.bottom <= tipText.top && it.left > tipText.center.x }.performClick()
            app.waitFor { played.last().dataSource == DataSource.toDataSource("${files}tts-${md5(tip)}.wav") }

            swipe("One row knitted, slowly.")
            compose.waitUntil(10_000) { app.findView(PlayerView::class.java) != null }
            assertEquals("${files}knit.mp4", app.findView(PlayerView::class.java)!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())

            compose.onAllNodes(isRoot())[0].performTouchInput { swipeLeft() }
            compose.waitUntil(10_000) { app.findView(WebView::class.java) != null }
            compose.waitForIdle()
            assertEquals("${files}page.html?bind-off", shadowOf(app.findView(WebView::class.java)).lastLoadedUrl)
            val traffic = app.server.reports["Statistics/ReportExternalTrafficStatistics"]!!
            compose.waitUntil(10_000) { traffic.size == 2 }
            assertEquals(listOf(4 to "${files}page.html?cast-on", 3 to "${files}page.html?bind-off"), traffic.map { it["source"].asInt to it["url"].asString })
        }
    }
}
