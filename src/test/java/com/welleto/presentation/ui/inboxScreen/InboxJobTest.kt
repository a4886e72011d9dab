/*
 * Drives the inbox through a running app and its test server. The first test opens a support
 * thread and follows a link in a reply. It then checks the traffic report the server recorded,
 * types a reply, attaches a photo through a faked picker result, and waits for the sent message
 * and its attachment. The second test builds the messages view model by hand from the network
 * module's providers and checks that refreshing a thread that never loaded clears the refreshing
 * flag.
 */
package com.welleto.presentation.ui.inboxScreen

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.welleto.app.host.RunningApp
import com.welleto.data.repository.StatisticsRepository
import com.welleto.data.repository.UserQuestionRepository
import com.welleto.di.AuthInterceptor
import com.welleto.di.NetworkModule
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Robolectric runs these tests on the JVM, and the qualifier fixes a 360x740 dp screen so the same
 * nodes are laid out on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class InboxJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun opensAThreadFollowsALinkAndRepliesWithAPhoto() {
        RunningApp(compose).launch().logIn().use { app ->
            val link = "${app.server.baseUrl}files/page.html?tips"
            // Seeds the reply before the inbox opens; q1 is the id that must come back as the
            // report's sourceId.
            app.server.supportReply("q1", "More tips: $link")
            compose.onNodeWithText("Inbox").performClick()
            app.waitForText("Question about Paper crane")
            compose.onNodeWithText("Question about Paper crane").performClick()
            app.waitForText("Crease each fold twice with a ruler and it will stay closed.")

            compose.onNodeWithText("More tips", substring = true).performFirstLinkClick()
            // The report is recorded after the click returns, so this polls for up to 5 s for the
            // endpoint's key before reading it.
            app.waitFor(5_000) { app.server.reports["Statistics/ReportExternalTrafficStatistics"] != null }
            // single fails if following the link reported more than once.
            val report = app.server.reports["Statistics/ReportExternalTrafficStatistics"]!!.single()
            assertEquals(link, report["url"].asString)
            assertEquals("q1", report["sourceId"].asString)

            compose.onNode(hasSetTextAction()).performTextInput("Thanks, it worked!")
            // The first "icon" node opens the attachment chooser; the node at index 1 sends the
            // message further down.
            compose.onAllNodesWithContentDescription("icon")[0].performClick()
            compose.onNodeWithText("Choose a photo").performClick()
            compose.waitForIdle()
            // Copies a bundled PNG into a temp file so the picker result can point at a file URI.
            val photo = File.createTempFile("photo", ".png").apply { writeBytes(File("stubs/backend/files/green.png").readBytes()) }
            val activity = app.activity
            // The picker was started for a result, and its intent is needed to deliver the fake
            // answer to the same request.
            val request = shadowOf(activity).nextStartedActivityForResult
            // The chosen image travels in clipData rather than in the intent's data.
            val result = Intent().apply { clipData = ClipData.newRawUri(null, Uri.fromFile(photo)) }
            // Counts the nodes with an empty description before the result arrives, so the wait
            // below can see a new one appear.
            val images = compose.onAllNodesWithContentDescription("").fetchSemanticsNodes().size
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
            // The photo is prepared off the main thread; it shows in the chat box once attached.
            app.waitFor { compose.onAllNodesWithContentDescription("").fetchSemanticsNodes().size > images }
            // With the photo attached and the text typed, the second "icon" node sends both
            // together.
            compose.onAllNodesWithContentDescription("icon")[1].performClick()

            app.waitForText("Thanks, it worked!")
            // Waits up to 5 s for the sent message's attachment to render.
            compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("attached resource").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun refreshingAThreadThatNeverLoadedEndsTheSpinner() {
        // Builds the real network stack without launching the app or logging in, so the model has
        // no thread loaded.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dataStoreManager = NetworkModule.provideDataStoreManager(context)
        val client = NetworkModule.provideHttpClient(AuthInterceptor(dataStoreManager))
        val retrofit = NetworkModule.provideRetrofitBuilder(NetworkModule.provideConverterFactory())
        val model = MessagesScreenViewModel(
            UserQuestionRepository(NetworkModule.provideUserQuestionService(client, retrofit)),
            dataStoreManager,
            StatisticsRepository(NetworkModule.provideStatisticsService(client, retrofit)),
        )
        // Refresh is called with nothing ever loaded, and the flag is read straight after the call
        // with no waiting.
        model.refreshState()
        // A true value here would leave the pull-to-refresh spinner showing.
        assertFalse(model.messagesScreenState.value.isRefreshing)
    }
}
