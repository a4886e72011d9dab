/*
 * Adds a guide to the collection from its introduction screen. It then checks that the button
 * label flips, that the server's seeded user u1 holds lesson l1, and that the profile's collection
 * list shows the guide.
 */
package com.welleto.presentation.ui.introductionStepScreen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
class CollectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theIntroductionsToggleAddsTheGuideToTheCollectionProfileLists() {
        RunningApp(compose).launch().use { app ->
            app.logIn().waitForText("Paper crane")
            compose.onNodeWithText("Paper crane").performClick()
            app.waitForText("Add to collection")
            compose.onNodeWithText("Add to collection").performClick()
            app.waitForText("Remove from collection")
            // The label change alone does not show that the server stored the entry, so this waits
            // for l1 in u1's collection on the server.
            app.waitFor { "l1" in app.server.users.getValue("u1").collection }
            Espresso.pressBack()
            app.waitForText("All courses")
            // More than one node reads "Profile", so the first match is clicked.
            compose.onAllNodesWithText("Profile")[0].performClick()
            app.waitForText("My collection")
            compose.onNodeWithText("My collection").performClick()
            // The count "1" shows the list holds only the guide just added.
            app.waitForText("Show all 1 guides")
            compose.onNodeWithText("Paper crane").assertExists()
        }
    }
}
