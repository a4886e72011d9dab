package com.welleto.app.host

import android.app.Application
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

    /** Logs in with the seeded account through the Splash and Login screens; returns on Home. */
    fun logIn(): RunningApp {
        waitForText("Log in")
        compose.onNodeWithText("Log in").performClick()
        waitForText("Forgot password?")
        // The app's text fields clear their semantics: each shows as a node that only says so.
        val fields = compose.onAllNodes(SemanticsMatcher("text field") { it.config.isClearingSemantics })
        fields[0].performClick()
        type("demo@welleto.example")
        fields[1].performClick()
        type("password")
        compose.onNodeWithText("Log in").performClick()
        waitForText("Gallery")
        return this
    }

    /** Types as the soft keyboard does, through the input connection of the focused text field. */
    fun type(text: String) {
        compose.waitForIdle()
        val view = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { it.findFocus()?.takeIf { v -> v.onCheckIsTextEditor() } }
        view.onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
        compose.waitForIdle()
    }

    override fun close() {
        scenario.close()
        server.stop()
    }
}
