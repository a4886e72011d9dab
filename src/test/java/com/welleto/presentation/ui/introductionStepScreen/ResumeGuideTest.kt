/*
 * Leaves a guide two pages past its start, then checks that reopening its introduction offers
 * "Resume guide" and that this lands on the saved page rather than the first.
 */
package com.welleto.presentation.ui.introductionStepScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.welleto.app.host.RunningApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ResumeGuideTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aGuideLeftOnAMiddlePageResumesOnThatPage() {
        RunningApp(compose).launch().use { app ->
            app.logIn().startGuide("Paper crane")
            app.waitForText("Square sheet of paper")
            // Two page turns from the first page reach the page showing "The square from step
            // one".
            repeat(2) { app.nextPage() }
            app.waitForText("The square from step one")
            Espresso.pressBack()
            app.waitForText("Start guide")
            // The first back returned to the introduction; this one returns home.
            Espresso.pressBack()
            app.waitForText("Paper crane")
            compose.onNodeWithText("Paper crane").performClick()
            app.waitForText("Resume guide")
            compose.onNodeWithText("Resume guide").performClick()
            app.waitForText("The square from step one")
            // The first page's text is absent, so the guide resumed rather than restarted.
            compose.onNodeWithText("Square sheet of paper").assertDoesNotExist()
        }
    }
}
