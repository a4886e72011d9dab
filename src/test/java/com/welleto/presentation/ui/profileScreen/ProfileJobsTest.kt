/*
 * Drives the profile screen of a launched app through choosing a language, opening external links,
 * deleting the account and logging out. The tests check the stored settings and auth token in
 * DataStoreManager, the intents started from the application context, and the fake server's user
 * records. openProfile must run first in each test: it logs in, waits for the home screen, taps
 * the last "Profile" node and waits for "Log out" to confirm the profile is shown. tap scrolls a
 * node into view before clicking it, because rows below the visible area cannot be clicked
 * otherwise.
 */
package com.welleto.presentation.ui.profileScreen

import android.Manifest
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.welleto.app.host.RunningApp
import com.welleto.data.pref.DataStoreManager
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.host.ShadowFirebaseMessaging

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ProfileJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each call builds a fresh DataStoreManager and blocks for the first emitted value, so it
     * returns whatever is stored at that moment.
     */
    private fun settings() = runBlocking { DataStoreManager(context).settings.first() }
    private fun authToken() = runBlocking { DataStoreManager(context).authInfo.first().token }

    private fun RunningApp.openProfile() {
        logIn()
        waitForText("All courses")
        compose.onAllNodesWithText("Profile").onLast().performClick()
        waitForText("Log out")
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun pickingALanguageStoresItsCodeAndAppliesTheLocale() {
        RunningApp(compose).launch().use { app ->
            app.openProfile()
            tap("Language")
            app.waitForText("Français")
            tap("Français")
            // The stored settings are read only after this text appears, once the screen has
            // reacted to the choice.
            app.waitForText("Store map")
            // The stored code has three letters ("fra"), while the applied locale uses the
            // two-letter language "fr"; both the default locale and the resources' configuration
            // are checked.
            assertEquals("fra", settings().lang)
            assertEquals("fr", Locale.getDefault().language)
            assertEquals("fr", context.resources.configuration.locales[0].language)
        }
    }

    @Test
    fun policyAndTermsOpenOutsideTheAppAndShopLinksInside() {
        RunningApp(compose).launch().use { app ->
            app.openProfile()
            tap("Privacy policy")
            compose.waitForIdle()
            // nextStartedActivity takes the intent that the tap started, which shows the policy
            // leaves the app as an ACTION_VIEW intent instead of opening a WebView.
            val policy = shadowOf(context).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, policy.action)
            assertEquals("${app.server.baseUrl}files/page.html?privacy", policy.dataString)
            tap("Terms and conditions")
            compose.waitForIdle()
            // The policy intent was already taken above, so the next one is the terms intent.
            assertEquals("${app.server.baseUrl}files/page.html?terms", shadowOf(context).nextStartedActivity.dataString)
            compose.onAllNodesWithText("Home").onLast().performClick()
            app.waitForText("Paper crane")
            compose.onAllNodesWithText("Paper crane").onLast().performClick()
            app.waitForText("Buy")
            compose.onNodeWithText("Buy").performClick()
            app.waitFor { app.findView(WebView::class.java) != null }
            compose.waitForIdle()
            // The shop link instead loads inside the app, in a WebView, with the lesson's id l1 as
            // the shop parameter.
            assertEquals("${app.server.baseUrl}files/page.html?shop=l1", shadowOf(app.findView(WebView::class.java)).lastLoadedUrl)
        }
    }

    @Test
    fun deletingTheAccountRemovesTheUserAndReturnsToTheStart() {
        RunningApp(compose).launch().use { app ->
            app.openProfile()
            tap("Delete account")
            app.waitForText("Delete account?")
            compose.onAllNodesWithText("Delete account").onLast().performClick()
            app.waitForText("Continue as guest")
            // No user with the logged-in demo account's email is left on the server.
            assertTrue(app.server.users.values.none { it.email == "demo@welleto.example" })
            // orEmpty treats a null token the same as an empty one, so either counts as cleared.
            assertEquals("", authToken().orEmpty())
        }
    }

    @Test
    fun loggingOutDeregistersTheDeviceBeforeClearingTheLogin() {
        // Notification permission is granted before launch, so the app starts with it already
        // held.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        RunningApp(compose).launch().use { app ->
            app.openProfile()
            val demo = app.server.users.getValue("u1")
            // Waiting until the messaging token is listed among u1's devices proves that the later
            // absence comes from logging out, not from the token never being added.
            app.waitFor { ShadowFirebaseMessaging.token in demo.devices }
            tap("Log out")
            app.waitForText("Are you sure you want to log out?")
            compose.onAllNodesWithText("Log out").onLast().performClick()
            app.waitForText("Continue as guest")
            assertFalse(ShadowFirebaseMessaging.token in demo.devices)
            assertEquals("", authToken().orEmpty())
        }
    }
}
