/*
 * Logs in, opens the "Paper crane" lesson and taps "View in your space". It then checks that the
 * renderer screen shows its AR header, the "How to view the model" text and a node described as
 * "model". Waiting for the header first matters because assertExists checks at once and does not
 * wait.
 */
package com.welleto.presentation.ui.sceneviewScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welleto.app.host.RunningApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SceneViewJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun viewInSpaceOpensTheLessonsModelInTheRenderer() {
        RunningApp(compose).launch().use { app ->
            app.logIn()
            app.waitForText("Paper crane")
            // Several nodes can carry the lesson's title; the last one is tapped.
            compose.onAllNodesWithText("Paper crane").onLast().performClick()
            app.waitForText("View in your space")
            compose.onNodeWithText("View in your space").performClick()
            app.waitForText("3D/AR renderer stand-in (AR)")
            compose.onNodeWithText("How to view the model").assertExists()
            compose.onNodeWithContentDescription("model").assertExists()
        }
    }
}
