package com.welleto.presentation.ui.stepsScreen

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.welleto.app.host.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.ShadowReviewManagerFactory

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReviewPromptTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun reachingTheFinishPageOfTheSecondCompletedGuideAsksForAReview() {
        ShadowReviewManagerFactory.launched.clear()
        // An earlier session completed the scarf guide.
        RunningApp(compose).launch { addCompletedGuide("l3") }.use { app ->
            app.logIn().waitForText("Paper crane")
            compose.onNodeWithText("Paper crane").performClick()
            app.waitForText("Start guide")
            compose.onNodeWithText("Start guide").performClick()
            app.waitForText("Square sheet of paper")
            repeat(3) { compose.onAllNodes(isRoot())[0].performTouchInput { swipeLeft() }; compose.waitForIdle() }
            assertEquals(0, ShadowReviewManagerFactory.launched.size)
            compose.onAllNodes(isRoot())[0].performTouchInput { swipeLeft() }
            app.waitForText("Well done!")
            compose.waitUntil(10_000) { compose.waitForIdle(); ShadowReviewManagerFactory.launched.isNotEmpty() }
        }
    }
}
