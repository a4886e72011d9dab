/*
 * Drives the running app from the course list into a Knitting lesson's guide. It checks that the
 * "Get inspired" step shows exactly one starred gallery project, and that Continue then leads on
 * to the guide's drawing step.
 */
package com.welleto.presentation.ui.creativeGalleryScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welleto.app.host.RunningApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CreativeGuideScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheLessonsStarredProjectsThenContinuesToSteps() {
        RunningApp(compose).launch().use { app ->
            app.logIn().waitForText("All courses")
            compose.onNodeWithText("All courses").performClick()
            app.waitForText("Knitting")
            compose.onNodeWithText("Knitting").performClick()
            app.startGuide("Your own pattern")

            app.waitForText("Get creative")
            compose.onNodeWithText("Get inspired").performClick()
            // The seed stars one project of this lesson (and one of another).
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("gallery user post").fetchSemanticsNodes().size == 1 }
            // More than one node reads "Continue"; the last of them is the one clicked.
            compose.onAllNodesWithText("Continue").onLast().performClick()
            app.waitForText("Draw your stripes on squared paper first.")
        }
    }
}
