/*
 * Checks the Contact us sheet reached from Profile. Tapping its Email and FAQ channels must start
 * view intents carrying the expected data. Each tap must also be reported to the backend's
 * statistics routes. A browser activity is first registered with Robolectric's package manager so
 * that those view intents have an activity to resolve to.
 */
package com.welleto.presentation.common.components

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
@Config(qualifiers = "w360dp-h740dp")
class ContactChannelsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSheetOpensEachChannelAndReportsIt() {
        // A browser and a mail app on the device, for the channels' web and app links.
        val browser = ComponentName("org.example.browser", "org.example.browser.View")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                // One filter takes both http and mailto data, so the single registered activity
                // answers the mail link and the FAQ page.
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("mailto")
            })
        }
        RunningApp(compose).launch().logIn().use { app ->
            compose.onNodeWithText("Profile").performClick()
            app.waitForText("Contact us")
            compose.onNodeWithText("Contact us").performScrollTo().performClick()
            app.waitForText("FAQ")
            compose.onNodeWithText("Message us").assertExists()
            // nextStartedActivity pops the intents this activity started, one per channel tap, in
            // the order they were tapped.
            val activity = app.activity

            compose.onNodeWithText("Email").performClick()
            assertEquals("mailto:support@welleto.example", shadowOf(activity).nextStartedActivity.dataString)
            compose.onNodeWithText("FAQ").performClick()
            // The FAQ link points at a page on the test server, so its expected address is built
            // from server.baseUrl.
            val faq = "${app.server.baseUrl}files/page.html?faq"
            assertEquals(faq, shadowOf(activity).nextStartedActivity.dataString)

            // The reports arrive on their own schedule, so the test waits for both touchpoint
            // reports, then compares their type codes sorted so arrival order does not matter.
            app.waitFor(5_000) { app.server.reports["Statistics/ReportChannelTouchpointStatistics"]?.size == 2 }
            assertEquals(listOf(2, 10), app.server.reports["Statistics/ReportChannelTouchpointStatistics"]!!.map { it["type"].asInt }.sorted())
            app.waitFor(5_000) { app.server.reports["Statistics/ReportExternalTrafficStatistics"] != null }
            // Exactly one external traffic report is expected, and it must carry the FAQ address.
            val traffic = app.server.reports["Statistics/ReportExternalTrafficStatistics"]!!.single()
            assertEquals(7, traffic["source"].asInt)
            assertEquals(faq, traffic["url"].asString)
        }
    }
}
