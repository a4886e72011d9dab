/*
 * Checks the splash screen's two ways onward. A stored login that is close to expiry is refreshed
 * before home opens, and "Continue as guest" stores a login that is authenticated but not
 * registered. storedAuth reads the current auth info directly from DataStoreManager on each call.
 */
package com.welleto.presentation.ui.splashScreen

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.welleto.app.host.RunningApp
import com.welleto.data.pref.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SplashScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun storedAuth() = runBlocking { DataStoreManager(ApplicationProvider.getApplicationContext<Application>()).authInfo.first() }

    @Test
    fun aStoredLoginDueForRenewalIsRefreshedAndOpensHome() {
        val app = RunningApp(compose)
        app.use {
            // An earlier run logged the demo user in; its token lapses within the minute.
            val login = app.post("Account/LoginWithEmail", """{"email":"demo@welleto.example","password":"5f4dcc3b5aa765d61d8327deb882cf99"}""")
            // Non-greedy groups pull the token and the refresh token out of the raw login JSON;
            // the match needs "token" to come before "refreshToken" in the body.
            val (token, refresh) = Regex("\"token\":\"(.+?)\".*\"refreshToken\":\"(.+?)\"").find(login)!!.destructured
            // The server answers within the splash screen's first second, as it does for a user.
            compose.mainClock.autoAdvance = false
            // The block given to launch stores a login that expires in 60 and is marked as
            // registered.
            app.launch { updateAuthInfo(token = token, expire = 60, refreshToken = refresh, isUserRegistered = true) }
            // Each poll idles the main looper so posted work runs, and the wait ends once the
            // stored refresh token differs from the login's, meaning a renewal was stored.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); storedAuth().refreshToken != refresh }
            // Turned back on so the waitForText below can let time pass.
            compose.mainClock.autoAdvance = true

            app.waitForText("All courses")
            assertNotEquals(token, storedAuth().token)
        }
    }

    @Test
    fun continuingAsGuestRegistersOneAndOpensHome() {
        RunningApp(compose).launch().use { app ->
            app.waitForText("Continue as guest")
            compose.onNodeWithText("Continue as guest").performClick()

            app.waitForText("All courses")
            assertEquals(false, storedAuth().isUserRegistered)
            assertEquals(true, storedAuth().isAuthenticated)
        }
    }
}
