package com.welleto.app.host

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.swipeLeft
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.welleto.data.pref.DataStoreManager
import com.welleto.di.dataStore
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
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

    /** [stored]: what an earlier run left in the app's store (a login, say). */
    fun launch(stored: suspend DataStoreManager.() -> Unit = {}): RunningApp {
        val context = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { context.dataStore.edit { it.clear() }; DataStoreManager(context).stored() }
        System.setProperty("welleto.baseUrl", "${server.baseUrl}api/v2/")
        Host.start()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        return this
    }

    fun waitForText(text: String, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition] on what the app did (the server, a stand-in, a view), letting the main looper run meanwhile. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) = compose.waitUntil(timeoutMillis) { compose.waitForIdle(); condition() }

    /** Logs in with a seeded account through the Splash and Login screens; returns on Home. */
    fun logIn(email: String = "demo@welleto.example"): RunningApp {
        waitForText("Log in")
        compose.onAllNodesWithText("Log in").onLast().performClick()
        waitForText("Forgot password?")
        compose.onNodeWithText("Email", useUnmergedTree = true).performClick()
        type(email)
        compose.onNodeWithText("Password", useUnmergedTree = true).performClick()
        type("password")
        compose.onAllNodesWithText("Log in").onLast().performClick()
        // Home stores the user's data (id, permissions, configuration) once GetUserAppData answers.
        val dataStore = ApplicationProvider.getApplicationContext<Application>().dataStore
        waitFor { !runBlocking { dataStore.data.first()[DataStoreManager.USER_ID] }.isNullOrEmpty() }
        return this
    }

    /** Opens the guide [name] on the screen shown (its last card of that name) and starts it from its introduction. */
    fun startGuide(name: String) {
        waitForText(name)
        compose.onAllNodesWithText(name).onLast().performClick()
        waitForText("Start guide")
        compose.onNodeWithText("Start guide").performClick()
    }

    /** Swipes the steps pager on to its next page. */
    fun nextPage() {
        compose.onAllNodes(isRoot())[0].performTouchInput { swipeLeft() }
        compose.waitForIdle()
    }

    /** The soft keyboard's side: the input connection of the focused text field, in whichever window. */
    fun keyboard(): InputConnection {
        compose.waitForIdle()
        val view = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { it.findFocus()?.takeIf { v -> v.onCheckIsTextEditor() } }
        return view.onCreateInputConnection(EditorInfo())!!
    }

    /** Types as the soft keyboard does, through the input connection of the focused text field. */
    fun type(text: String) {
        keyboard().run { deleteSurroundingText(999, 999); commitText(text, 1) }
        compose.waitForIdle()
    }

    /** What an earlier run or another device asked of the server: posts [json] to [route], returns the answer. */
    fun post(route: String, json: String) = (URL("${server.baseUrl}api/v2/$route").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.write(json.toByteArray())
        inputStream.readBytes().decodeToString()
    }

    /** The screen's [n]th text field: tapped, then typed into as the keyboard does. */
    fun type(n: Int, text: String) {
        compose.onAllNodes(hasSetTextAction(), true)[n].performTouchInput { click() }
        type(text)
    }

    /** The activity on screen: MainActivity, or the one it started last. */
    val activity: Activity get() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()

    /** The first view of type T on the running activity's screen (a WebView, a map), if any. */
    fun <T : View> findView(type: Class<T>): T? {
        var found: T? = null
        scenario.onActivity { activity ->
            fun visit(view: View) {
                if (found == null && type.isInstance(view)) found = type.cast(view)
                if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
            }
            visit(activity.window.decorView)
        }
        return found
    }

    override fun close() {
        scenario.close()
        server.stop()
    }
}
