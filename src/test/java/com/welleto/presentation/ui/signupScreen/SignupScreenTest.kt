/*
 * Walks the sign-up flow against the fake server. An address that is already registered brings an
 * error dialog, a fresh address brings a running countdown and a mailed code, and entering that
 * code reaches home. The second test sets the seed's external-registration flag and URL before
 * launch and expects Sign up to load that URL in a WebView. Both tests wait in waitForFlowSettings
 * before their first tap.
 */
package com.welleto.presentation.ui.signupScreen

import android.app.Application
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
@Config(qualifiers = "w411dp-h891dp")
class SignupScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNewUserSignsUpWithTheMailedCodeAndReachesHome() {
        RunningApp(compose).launch().use { app ->
            app.post("User/RegisterEmailUser", """{"name":"Bo","email":"bo@example.com","hashedPassword":"x","userType":0}""")
            app.waitForText("Sign up")
            app.waitForFlowSettings()
            compose.onNodeWithText("Sign up").performClick()
            app.waitForText("Already have an account? ")
            // The interaction re-queries its matcher on each use; hasClickAction tells the button
            // apart from any other "Continue" text.
            val next = compose.onNode(hasText("Continue") and hasClickAction())
            app.type(0, "Ann")
            app.type(1, "bo@example.com")
            app.type(2, "secret1")
            next.performClick()
            app.waitForText("Email already in use")
            compose.onNodeWithText("OK").performClick()

            app.type(1, "ann@example.com")
            next.performClick()
            // Seeing 01:00 and then 00:59 shows that the countdown is ticking, not only drawn.
            app.waitForText("Resend code in 01:00")
            app.waitForText("Resend code in 00:59")
            // The latest mail pairs its recipient with its body.
            val (to, mail) = app.server.mails.last()
            assertEquals("ann@example.com", to)
            // The four-digit code is cut from the mail body with a regex; the !! fails the test if
            // the body holds no such code.
            compose.onNode(hasSetTextAction()).performTextInput(Regex("code is (\\d{4})").find(mail)!!.groupValues[1])
            compose.onNode(hasText("Continue") and hasClickAction()).performClick()
            app.waitForText("All courses")
        }
    }

    @Test
    fun anExternalRegistrationOpensItsPageInTheAppsBrowser() {
        val app = RunningApp(compose)
        // The URL points at the fake server's page, so the WebView's load can be compared to it
        // exactly.
        val url = "${app.server.baseUrl}files/page.html?register"
        // Both properties are set on the seed before launch, so the configuration is external from
        // the app's first start.
        app.server.seed["configuration"].asJsonObject.apply {
            addProperty("isExternalRegistration", true)
            addProperty("externalRegistrationUrl", url)
        }
        app.launch().use {
            app.waitForText("Sign up")
            app.waitForFlowSettings()
            compose.onNodeWithText("Sign up").performClick()
            // The ?.let keeps the wait going while no WebView exists yet.
            app.waitFor { app.findView(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl } == url }
        }
    }

    /** Sign up waits for the flow settings (stored last: the seed's isInspirationEnabled), which a user's first tap never beats. */
    private fun RunningApp.waitForFlowSettings() = waitFor {
        // A fresh DataStoreManager on each poll reads the config as it is stored at that moment.
        runBlocking { DataStoreManager(ApplicationProvider.getApplicationContext<Application>()).appConfig.first() }.isInspirationEnabled
    }
}
