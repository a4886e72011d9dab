/*
 * Checks that a logged-in user who lacks the askQuestion permission, after tapping "Ask a
 * question" and then "Request permission", gets a WebView whose last loaded URL carries the stored
 * auth token as its assist parameter. The seed is edited first, then the login runs. The token is
 * read back from DataStoreManager only after the page has opened, so the expected URL is built
 * from what the app actually stored.
 */
package com.welleto.presentation.ui.permissionsScreen

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonPrimitive
import androidx.test.core.app.ApplicationProvider
import com.welleto.app.host.RunningApp
import com.welleto.data.pref.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PermissionsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRegisteredUserWithoutAPermissionAsksForAssistanceWithTheirToken() {
        RunningApp(compose).launch().use { app ->
            app.server.seed["permissions"].asJsonObject["0"].asJsonArray.remove(JsonPrimitive("askQuestion"))
            app.logIn()
            app.waitForText("Ask a question")
            // More than one node can carry this text; onLast taps the last match.
            compose.onAllNodesWithText("Ask a question").onLast().performClick()
            app.waitForText("Request permission")
            compose.onNodeWithText("Request permission").performClick()
            app.waitFor { app.findView(WebView::class.java) != null }
            // Letting the UI settle ensures the WebView's load call has run before the shadow's
            // lastLoadedUrl is read.
            compose.waitForIdle()
            val url = shadowOf(app.findView(WebView::class.java)).lastLoadedUrl
            val token = runBlocking { DataStoreManager(ApplicationProvider.getApplicationContext()).authInfo.first().token }
            assertEquals("${app.server.baseUrl}files/page.html?assist=$token", url)
        }
    }
}
