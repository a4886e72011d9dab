/*
 * Logs in through the UI in three tries. The email alone brings the missing-password alert, a
 * wrong password brings the refusal alert, and the right one reaches home. Each alert has to be
 * dismissed with OK before the next try.
 */
package com.welleto.presentation.ui.loginScreen

import androidx.compose.ui.test.hasClickAction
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
@Config(qualifiers = "w411dp-h891dp")
class LoginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anEmptyPasswordAndAWrongOneAreRefusedAndTheRightOneOpensHome() {
        RunningApp(compose).launch().use { app ->
            app.waitForText("Log in")
            compose.onNodeWithText("Log in").performClick()
            app.waitForText("Forgot password?")
            // Another node also reads "Log in", so the button is picked as the one that is also
            // clickable.
            val logIn = compose.onNode(hasText("Log in") and hasClickAction())
            // Field 0 takes the email; field 1 takes the password in the later tries.
            app.type(0, "demo@welleto.example")
            logIn.performClick()
            app.waitForText("Please enter your password.")
            compose.onNodeWithText("OK").performClick()

            // The email typed in the first try stays in place; only the password is entered now.
            app.type(1, "wrong")
            logIn.performClick()
            app.waitForText("The email or password is incorrect.")
            compose.onNodeWithText("OK").performClick()

            app.type(1, "password")
            logIn.performClick()
            app.waitForText("All courses")
        }
    }
}
