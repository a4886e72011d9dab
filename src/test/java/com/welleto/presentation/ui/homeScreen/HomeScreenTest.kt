/*
 * Browses from home through "All courses" into the Knitting lesson list and back out with the
 * system back button. It then opens the "Craft blog" link card, checking the VIEW intent and the
 * external-traffic report sent to the server. Finally it deletes the account on the server, so the
 * next home load is refused with 401 and the app returns to the start screen.
 */
package com.welleto.presentation.ui.homeScreen

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.welleto.app.host.RunningApp
import com.welleto.data.pref.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun browsesCoursesToLessonsBackOpensALinkCardAndA401LogsOut() {
        RunningApp(compose).launch().use { app ->
            app.logIn().waitForText("All courses")
            compose.onNodeWithText("All courses").performClick()
            app.waitForText("For beginners")
            app.waitForText("Knitting")
            compose.onNodeWithText("Knitting").performClick()
            app.waitForText("Garter stitch scarf")
            app.waitForText("Your own pattern")
            // Each back press leaves one screen: first the lesson list, then the course list.
            Espresso.pressBack()
            app.waitForText("For beginners")
            Espresso.pressBack()
            app.waitForText("Craft blog")

            compose.onNodeWithText("Craft blog").performClick()
            // Lets the click's launch complete before its intent is read.
            compose.waitForIdle()
            val context = ApplicationProvider.getApplicationContext<Application>()
            // The application shadow records the intent the link card started.
            val opened = shadowOf(context).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("${app.server.baseUrl}files/page.html?blog", opened.dataString)
            // Waits for exactly one traffic report, with source 0.
            compose.waitUntil { app.server.reports["Statistics/ReportExternalTrafficStatistics"]?.single()?.get("source")?.asInt == 0 }

            // The account goes away on the server: the next GetUserAppData answers 401.
            val token = runBlocking { DataStoreManager(context).authInfo.first().token }
            (URL("${app.server.baseUrl}api/v2/User/DeleteUser").openConnection() as HttpURLConnection).run {
                requestMethod = "DELETE"
                setRequestProperty("Authorization", "Bearer $token")
                // A status of 200 confirms the account is gone before the app is asked to reload.
                assertEquals(200, responseCode)
            }
            // Going back makes Home reload; the refused request logs the user out to the screen
            // offering "Continue as guest".
            Espresso.pressBack()
            app.waitForText("Continue as guest")
        }
    }
}
