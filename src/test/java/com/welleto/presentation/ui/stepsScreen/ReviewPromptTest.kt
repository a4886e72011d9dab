/*
 * Stores one completed guide before launch, then pages through Paper crane. It checks that the
 * review flow is launched only once the "Well done!" finish page shows. launched is cleared first
 * because it is shared state on the shadow class and can hold entries from earlier tests.
 */
package com.welleto.presentation.ui.stepsScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
            app.logIn().startGuide("Paper crane")
            app.waitForText("Square sheet of paper")
            // Three pages reach the last step, and no review has been asked for yet.
            repeat(3) { app.nextPage() }
            assertEquals(0, ShadowReviewManagerFactory.launched.size)
            // The fourth page turn reaches the finish page.
            app.nextPage()
            app.waitForText("Well done!")
            app.waitFor { ShadowReviewManagerFactory.launched.isNotEmpty() }
        }
    }
}
