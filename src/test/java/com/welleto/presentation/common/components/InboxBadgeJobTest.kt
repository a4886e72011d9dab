/*
 * Follows the Inbox unread badge through the running app. After login, the seeded unread reply
 * shows a badge of 1 on the Inbox tab. Opening that thread and going back must clear the badge.
 */
package com.welleto.presentation.common.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welleto.app.host.RunningApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class InboxBadgeJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The bar hides its icons (and so the badge) from accessibility: the badge is found in the unmerged tree.
    private val inboxBadge = hasText("1") and hasAnyAncestor(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasAnyDescendant(hasText("Inbox")))
    private fun badgeShown() = compose.onAllNodes(inboxBadge, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theBadgeCountsTheUnreadThreadAndClearsOnceItIsRead() {
        RunningApp(compose).launch().logIn().use { app ->
            // The seeded thread carries a support reply the user has not read yet.
            compose.waitUntil(10_000) { badgeShown() }
            compose.onNodeWithText("Inbox").performClick()
            app.waitForText("Question about Paper crane")
            compose.onNodeWithText("Question about Paper crane").performClick()
            app.waitForText("Crease each fold twice with a ruler and it will stay closed.")
            val activity = app.activity as ComponentActivity
            // Back goes through the activity's OnBackPressedDispatcher, as the system back button
            // would, to return to the thread list.
            activity.onBackPressedDispatcher.onBackPressed()
            app.waitForText("Inbox")
            // A wait rather than an immediate assertion, since the badge need not disappear in the
            // same frame the list returns.
            compose.waitUntil(10_000) { !badgeShown() }
            compose.onNodeWithText("Inbox").assertExists()
        }
    }
}
