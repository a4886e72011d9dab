/*
 * Registers a user directly on the stub server, then goes through the forgot-password flow. An
 * address without a domain is refused with a dialog. A valid address gets a reset mail that the
 * server records. "Back to log in" then returns to the login screen.
 */
package com.welleto.presentation.ui.forgotPasswordScreen

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
class ForgotPasswordScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aValidEmailGetsTheResetMailAndLeadsBackToLogin() {
        RunningApp(compose).launch().use { app ->
            app.post("User/RegisterEmailUser", """{"name":"Bo","email":"bo@example.com","hashedPassword":"x","userType":0}""")
            app.waitForText("Log in")
            compose.onNodeWithText("Log in").performClick()
            app.waitForText("Forgot password?")
            compose.onNodeWithText("Forgot password?").performClick()
            app.waitForText("Forgot your password?")
            // Matching on text and click action together picks the button, even where the same
            // words appear on a node that is not clickable.
            val reset = compose.onNode(hasText("Reset password") and hasClickAction())
            app.type(0, "bo")
            reset.performClick()
            // "bo" lacks an @ and a domain, so validation refuses it before any mail is sent.
            app.waitForText("Please enter a valid email address.")
            compose.onNodeWithText("OK").performClick()

            app.type(0, "bo@example.com")
            reset.performClick()
            app.waitForText("Check your email")
            // The last mail the server recorded is addressed to the entered email.
            assertEquals("bo@example.com", app.server.mails.last().first)
            compose.onNodeWithText("Back to log in").performClick()
            // "Forgot password?" showing again means the login screen is back.
            app.waitForText("Forgot password?")
        }
    }
}
