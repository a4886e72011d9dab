/*
 * Starts the whole app as a fresh install through RunningApp and checks that the first screen
 * offers sign up, log in and guest entry.
 */
package com.welleto.app.host

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnTheSplashScreensActions() {
        RunningApp(compose).launch().use { app ->
            app.waitForText("Sign up")
            compose.onNodeWithText("Log in").assertExists()
            compose.onNodeWithText("Continue as guest").assertExists()
        }
    }
}
