/*
 * Logs in, opens the "Paper crane" guide and checks that the lesson_opened event reaches the
 * Firebase Analytics shadow with the lesson's id and name as its parameters. waitFor polls the
 * recorded events until one matches. The last matching event is then read, so if the event is
 * logged more than once, its newest copy is the one judged.
 */
package com.welleto.presentation.ui.stepsScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.welleto.app.host.RunningApp
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.host.ShadowFirebaseAnalytics

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AnalyticsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun openingALessonLogsItsEventWithTheLessonParameters() {
        RunningApp(compose).launch().use { app ->
            app.logIn().startGuide("Paper crane")
            val opened = AnalyticsConstants.lesson_opened.value
            app.waitFor { ShadowFirebaseAnalytics.events.any { it.first == opened } }
            // An event's parameters can be null; the !! fails the test if lesson_opened was logged
            // without any.
            val params = ShadowFirebaseAnalytics.events.last { it.first == opened }.second!!
            assertEquals("l1", params.getString(AnalyticsParams.lesson_definition_id.value))
            assertEquals("Paper crane", params.getString(AnalyticsParams.lesson_name.value))
        }
    }
}
