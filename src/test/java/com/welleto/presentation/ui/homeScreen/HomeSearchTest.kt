/*
 * Tests search from the home toolbar. search() taps the toolbar's icon-only search button, waits
 * for a text field and types the query. Picking a result under the field reports the term and
 * result count, then opens the list of that lesson. The keyboard's Done action opens the list of
 * every match and reports the term too. Reports are read from the stub server.
 */
package com.welleto.presentation.ui.homeScreen

import android.view.inputmethod.EditorInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welleto.app.host.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The toolbar's search icon: clickable, with no text, description or role. */
    private val searchIcon = hasClickAction() and SemanticsMatcher("bare icon") {
        // A node matches only if its semantics hold none of the three properties; text, a
        // description or a role would mark some other control.
        listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription, SemanticsProperties.Role).none { p -> p in it.config }
    }

    private fun search(app: RunningApp, query: String) {
        // The icon may appear only after Home has loaded, hence the wait.
        compose.waitUntil(10_000) { compose.onAllNodes(searchIcon).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(searchIcon)[0].performClick()
        // The text field appears after the click, so typing waits for it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        app.type(query)
    }

    @Test
    fun findsALessonReportsTheSearchAndOpensItsListThenTheLesson() {
        RunningApp(compose).launch().use { app ->
            app.logIn()
            // Re-reads the server's reports at each call; orEmpty gives an empty list until the
            // first report arrives.
            val reports = { app.server.reports["Statistics/ReportSearchStatistics"].orEmpty() }

            // A result under the search field reports the search and opens the list of that lesson.
            search(app, "crane")
            // Two nodes read "Paper crane"; the last one is clicked as the result under the field.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Paper crane").fetchSemanticsNodes().size == 2 }
            compose.onAllNodesWithText("Paper crane").onLast().performClick()
            app.waitFor { reports().size == 1 }
            assertEquals("crane", reports()[0]["term"].asString)
            // One lesson matches "crane".
            assertEquals(1, reports()[0]["resultCount"].asInt)
            // "All courses" disappearing means the home screen has been replaced by the list.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("All courses").fetchSemanticsNodes().isEmpty() }
            app.waitForText("Paper crane")
            // The list holds only the chosen lesson, so "Paper boat" is absent.
            compose.onNodeWithText("Paper boat").assertDoesNotExist()
            compose.onNodeWithText("Paper crane").performClick()
            // Opening the lesson shows its description.
            app.waitForText("Ten folds to a bird")
        }
    }

    @Test
    fun theKeyboardsDoneActionOpensTheListOfAllMatches() {
        RunningApp(compose).launch().use { app ->
            app.logIn()
            search(app, "paper")
            app.keyboard().performEditorAction(EditorInfo.IME_ACTION_DONE)
            compose.waitUntil(10_000) { compose.onAllNodesWithText("All courses").fetchSemanticsNodes().isEmpty() }
            // Done lists every lesson matching "paper", so both the boat and the crane appear.
            app.waitForText("Paper boat")
            app.waitForText("Paper crane")
            app.waitFor { app.server.reports["Statistics/ReportSearchStatistics"].orEmpty().isNotEmpty() }
            assertEquals("paper", app.server.reports["Statistics/ReportSearchStatistics"]!![0]["term"].asString)
        }
    }
}
