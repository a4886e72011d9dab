package com.welleto.app.host

import android.app.Application
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.welleto.di.dataStore
import kotlinx.coroutines.runBlocking
import stubs.backend.BackendServer
import stubs.host.Host

/**
 * The app as a user starts it: a fresh install (the process-wide DataStore may hold another test's
 * login), the backend replacement, the host's part, then MainActivity.
 */
class RunningApp(private val compose: ComposeTestRule) : AutoCloseable {
    val server: BackendServer = BackendServer().start()
    private lateinit var scenario: ActivityScenario<MainActivity>

    fun launch(): RunningApp {
        runBlocking { ApplicationProvider.getApplicationContext<Application>().dataStore.edit { it.clear() } }
        System.setProperty("welleto.baseUrl", "${server.baseUrl}api/v2/")
        Host.start()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        return this
    }

    fun waitForText(text: String, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    override fun close() {
        scenario.close()
        server.stop()
    }
}
