/*
 * Pages through Paper crane from its materials, through its steps, to the finish and back out. It
 * then checks the single lesson-statistics report the fake server received: lesson id l1, step
 * entries keyed 1 to 4, and no quit step. The loop waits for each page's text before turning the
 * page, so a page that never shows stops the test there.
 */
package com.welleto.presentation.ui.stepsScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.espresso.Espresso
import com.welleto.app.host.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StepsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pagesFromMaterialsThroughStepsToTheFinishAndReportsTheCompletedLesson() {
        RunningApp(compose).launch().use { app ->
            app.logIn().startGuide("Paper crane")
            app.waitForText("Square sheet of paper")
            Thread.sleep(1_000) // a reader's moment on the first page: statistics start once the stored permission is read
            for (text in listOf(
                "Square sheet of paper",
                "Fold one corner to the opposite edge and cut off the strip.",
                "The square from step one",
                "Fold the neck and tail up, then pull the wings apart.",
                "Well done!",
            )) {
                app.waitForText(text)
                app.nextPage()
            }
            // The report is awaited only after backing out of the finished guide.
            Espresso.pressBack()
            app.waitFor { app.server.reports["Statistics/ReportLessonStatistics"] != null }
            val statistics = app.server.reports["Statistics/ReportLessonStatistics"]!!.single()
            assertEquals("l1", statistics["lessonDefinitionId"].asString)
            // Only the key set is compared, not the values stored for each step.
            assertEquals(setOf("1", "2", "3", "4"), statistics["stepsLength"].asJsonObject.keySet())
            // quitStep may be missing or JSON null; either one counts as no quit step.
            assertEquals(true, statistics["quitStep"] == null || statistics["quitStep"].isJsonNull)
        }
    }
}
