/*
 * Exercises the gallery screen end to end against the running app and its stub server. It covers
 * paging the community grid, switching to the user's own creations, liking and unliking, the join
 * prompt for guests, commenting with its one-time safety reminder and the server's refusal, a
 * commenting ban, and sharing through the system chooser. Most tests enter through openGallery,
 * which logs in and waits for the community grid. Like counts are read from the like buttons on
 * screen, and server effects from the stub server's recorded reports.
 */
package com.welleto.presentation.ui.galleryScreen

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.welleto.app.host.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GalleryJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Logs in as the given email, the demo account unless told otherwise, opens the Gallery tab
     * and waits for the "Paper crane" card; it returns the same app so calls can be chained.
     */
    private fun RunningApp.openGallery(email: String = "demo@welleto.example"): RunningApp {
        logIn(email)
        compose.onNodeWithText("Gallery").performClick()
        waitForText("Paper crane")
        return this
    }

    /**
     * Counts like buttons whose text is exactly count; likedCount("1") is how many shown projects
     * have one like.
     */
    private fun likedCount(count: String) =
        compose.onAllNodes(hasContentDescription("like button") and hasText(count)).fetchSemanticsNodes().size

    @Test
    fun browsesCommunityAndOwnProjectsPageByPageAndOpensOne() {
        RunningApp(compose).launch().use { app ->
            app.openGallery()
            // The community's second page (its oldest project) loads once the grid is scrolled to its end.
            compose.onNode(hasScrollAction()).performScrollToIndex(9)
            // performScrollToNode throws while "Paper boat" is not in the grid; runCatching turns
            // that into a poll that succeeds once the second page has arrived.
            compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Paper boat")) }.isSuccess }
            compose.onNodeWithText("My creations").performClick()
            app.waitForText("Garter stitch scarf")
            // The own list holds only the user's projects, so the community's crane is absent.
            compose.onNodeWithText("Paper crane").assertDoesNotExist()
            compose.onNodeWithText("Garter stitch scarf").performClick()
            // "Share" appears only once a project has been opened.
            app.waitForText("Share")
        }
    }

    @Test
    fun likesAndUnlikesAProject() {
        RunningApp(compose).launch().use { app ->
            app.openGallery()
            // The collection is looked up again at each index access, so likes[1] is whichever
            // like button is second at the moment of the click.
            val likes = compose.onAllNodesWithContentDescription("like button")
            // Before any click, two shown projects have one like each.
            assertEquals(2, likedCount("1"))
            // Liking the second card brings it to one like, so three cards then read "1".
            likes[1].performClick()
            app.waitFor { likedCount("1") == 3 }
            // The like is the server's: the grid shows it again after loading afresh.
            compose.onNodeWithText("My creations").performClick()
            app.waitForText("Garter stitch scarf")
            compose.onNodeWithText("Community").performClick()
            app.waitForText("Paper crane")
            // Waits again, because the grid reloads asynchronously after the switch back.
            app.waitFor { likedCount("1") == 3 }
            // A second click removes the like, returning the count to two.
            likes[1].performClick()
            app.waitFor { likedCount("1") == 2 }
        }
    }

    @Test
    fun aGuestIsAskedToJoinInsteadOfLiking() {
        RunningApp(compose).launch().use { app ->
            app.waitForText("Continue as guest")
            compose.onNodeWithText("Continue as guest").performClick()
            app.waitForText("Gallery")
            compose.onNodeWithText("Gallery").performClick()
            app.waitForText("Paper crane")
            compose.onAllNodesWithContentDescription("like button")[1].performClick()
            app.waitForText("Join us")
            // Unchanged counts show the guest's click sent no like.
            assertEquals(2, likedCount("1"))
        }
    }

    @Test
    fun commentsOnAProjectAndDeletesTheComment() {
        RunningApp(compose).launch().use { app ->
            app.openGallery()
            // The third card's comments include the seeded "Lovely folds!".
            compose.onAllNodesWithContentDescription("comments button")[2].performClick()
            app.waitForText("Lovely folds!")
            compose.onNodeWithText("Write a message", useUnmergedTree = true).performClick()
            // The first tap on the field shows the safety reminder; Cancel dismisses it before
            // typing.
            app.waitForText("Be kind and never share personal details such as your name, address or phone number.")
            compose.onNodeWithText("Cancel").performClick()
            app.type("Nice crane")
            // Taken before sending, so the wait below looks for one more deletable comment than
            // already existed.
            val deletable = compose.onAllNodesWithContentDescription("delete comment").fetchSemanticsNodes().size
            send()
            // The comment field shows the typed text too; the comment is in the list once it can be deleted.
            app.waitFor { compose.onAllNodesWithContentDescription("delete comment").fetchSemanticsNodes().size > deletable }
            // The first delete button is used, and the wait below proves it removed the new
            // comment.
            compose.onAllNodesWithContentDescription("delete comment")[0].performClick()
            compose.onNodeWithText("Delete").performClick()
            // No node at all may show the text, so the field must also be empty after sending.
            app.waitFor { compose.onAllNodes(hasText("Nice crane")).fetchSemanticsNodes().isEmpty() }
            // The safety reminder shows once; a comment the server finds not compliant is refused.
            compose.onNodeWithText("Write a message", useUnmergedTree = true).performClick()
            // The stub server refuses this text as not compliant.
            app.type("Buy spam here")
            compose.onNodeWithText("Be kind and never share personal details such as your name, address or phone number.").assertDoesNotExist()
            send()
            app.waitForText("Your comment doesn't follow our community guidelines.")
        }
    }

    @Test
    fun aUserBannedFromCommentingReadsCommentsButCannotWrite() {
        RunningApp(compose).launch().use { app ->
            app.openGallery("sam@welleto.example")
            compose.onAllNodesWithContentDescription("comments button")[2].performClick()
            app.waitForText("Lovely folds!")
            // The input is not shown at all, not merely disabled.
            compose.onNodeWithText("Write a message", useUnmergedTree = true).assertDoesNotExist()
        }
    }

    /**
     * The unmerged tree reaches the icon inside its merged parent, and the click-action match
     * picks the clickable node.
     */
    private fun send() = compose.onNode(hasContentDescription("post comment icon") and hasClickAction(), useUnmergedTree = true).performClick()

    @Test
    fun sharesAProjectLinkThroughTheSystemChooser() {
        RunningApp(compose).launch().use { app ->
            app.openGallery()
            compose.onAllNodesWithText("Paper crane")[0].performClick()
            app.waitForText("Share")
            val application = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // Clearing first makes nextStartedActivity the chooser, not an activity launched
            // earlier.
            application.clearNextStartedActivities()
            compose.onNodeWithText("Share").performClick()
            val chooser = application.nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // getParcelableExtra with only a key is deprecated on newer API levels, hence the
            // suppression.
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The opened project is a "Paper crane" one; its id names the link and the report.
            val project = Regex("project=(p\\d+)&").find(send.getStringExtra(Intent.EXTRA_TEXT)!!)!!.groupValues[1]
            // A fixed message, a line break, then the server's page URL with the project, its
            // first resource (suffix -0) and the language eng.
            assertEquals("Look what I made!\n${app.server.baseUrl}files/page.html?project=$project&resource=$project-0&language=eng", send.getStringExtra(Intent.EXTRA_TEXT))
            // The share report reaches the server asynchronously, so the test waits until it has
            // been recorded.
            app.waitFor { app.server.reports["UserProject/ReportShare"] != null }
            // Exactly one report, and it names the first resource of the shared project.
            assertEquals("$project-0", app.server.reports["UserProject/ReportShare"]!!.single()["resourceId"].asString)
        }
    }
}
