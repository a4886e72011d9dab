/*
 * Opens a guide's introduction from home and checks the fields the test server gives it:
 * description, duration, section and step counts, the buy and collection buttons, a cover image
 * and the AR entry. A user with no progress sees "Start guide" and not "Resume guide", and
 * starting the guide shows the first step's content.
 */
package com.welleto.presentation.ui.introductionStepScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welleto.app.host.RunningApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class IntroductionStepScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun opensAGuidesIntroductionAndStartsItsSteps() {
        RunningApp(compose).launch().use { app ->
            app.logIn().waitForText("Paper crane")
            compose.onNodeWithText("Paper crane").performClick()
            app.waitForText("Ten folds to a bird")
            compose.onNodeWithText("Fold a square sheet into a crane.").assertExists()
            compose.onNodeWithText("Time to make - 20min").assertExists()
            compose.onNodeWithText("Sections - 2 | Steps - 3").assertExists()
            compose.onNodeWithText("Buy").assertExists()
            compose.onNodeWithText("Add to collection").assertExists()
            // Reads all matching nodes, since more than one node may carry the cover description.
            assertTrue(compose.onAllNodesWithContentDescription("guide cover image").fetchSemanticsNodes().isNotEmpty())
            // The lesson's AR settings give a model, so "view in space" shows.
            compose.onNodeWithText("View in your space").assertExists()
            // Nothing has been started for this user yet, so no resume button shows.
            compose.onNodeWithText("Resume guide").assertDoesNotExist()

            compose.onNodeWithText("Start guide").performClick()
            // This text belongs to the guide's first page.
            app.waitForText("Square sheet of paper")
        }
    }
}
