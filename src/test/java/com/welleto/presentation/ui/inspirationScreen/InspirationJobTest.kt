/*
 * Walks through the inspiration filter as a user. Each option tap changes the guide count the
 * screen asks for. Single-choice themes replace each other, and the collection toggle narrows the
 * count and then restores it. The filtered list opens a guide's introduction. Counts are awaited
 * through waitForCount because they are fetched after a delay that only passes when the main
 * looper's clock moves.
 */
package com.welleto.presentation.ui.inspirationScreen

import android.os.Looper
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import com.welleto.app.host.RunningApp
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InspirationJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The count is asked for 500 ms after the last choice: the main looper's clock runs on while this waits. */
    private fun waitForCount(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun filtersGuidesByOptionsAndOpensOne() {
        RunningApp(compose).launch().use { app ->
            app.logIn().waitForText("Inspire")
            compose.onNodeWithText("Inspire").performClick()
            app.waitForText("Animals")
            // With no option chosen, all 4 guides count.
            waitForCount("Show 4 guides")
            compose.onNodeWithText("Winter").performClick()
            waitForCount("Show 2 guides")
            // Themes take a single choice: Animals replaces Winter.
            compose.onNodeWithText("Animals").performClick()
            waitForCount("Show 1 guides")
            // The toggle is a clickable sibling of its label and is reached through their parent;
            // it is kept so it can be clicked twice.
            val useCollection = compose.onNodeWithText("Only my collection").onParent().onChildren().filter(hasClickAction()).onFirst()
            useCollection.performClick()
            // Animals limited to the user's own collection matches no guide; switching it back off
            // returns to 1.
            waitForCount("Show 0 guides")
            useCollection.performClick()
            waitForCount("Show 1 guides")
            compose.onNodeWithText("Show 1 guides").performClick()
            app.waitForText("Paper crane")
            compose.onNodeWithText("Paper crane").performClick()
            app.waitForText("Start guide")
            compose.onNodeWithText("Ten folds to a bird").assertExists()
        }
    }
}
