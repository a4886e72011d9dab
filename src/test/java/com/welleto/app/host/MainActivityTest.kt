package com.welleto.app.host

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.welleto.di.dataStore
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun startsOnTheSplashScreensActions() {
        // A fresh install: the process-wide DataStore may hold another test's login.
        runBlocking { ApplicationProvider.getApplicationContext<Application>().dataStore.edit { it.clear() } }
        System.setProperty("welleto.baseUrl", "${server.baseUrl}api/v2/")
        Host.start()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Sign up").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Log in").assertExists()
            compose.onNodeWithText("Continue as guest").assertExists()
        }
    }
}
