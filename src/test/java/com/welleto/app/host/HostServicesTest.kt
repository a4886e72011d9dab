/*
 * Launches the whole app under Robolectric through RunningApp and checks two host-level behaviors.
 * A forced update must open the immediate update flow on the fake update manager. The
 * no-connection view must appear when the network loses internet and go away when it returns.
 * Connectivity is changed by editing the shadow ConnectivityManager and calling its registered
 * callbacks directly.
 */
package com.welleto.app.host

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class HostServicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aForcedUpdateStartsTheImmediateUpdateFlow() {
        val app = RunningApp(compose)
        app.server.seed["update"].asJsonObject.addProperty("minimumVersion", "9.0.0")
        // Both overrides are set before launch(). The finally block clears the property even when
        // the wait fails, so it does not carry over into other tests in the same JVM.
        System.setProperty("welleto.updateVersionCode", "99")
        try {
            app.launch().use {
                app.waitFor { updateManager().isImmediateFlowVisible }
            }
        } finally {
            System.clearProperty("welleto.updateVersionCode")
        }
    }

    @Test
    fun theNoConnectionViewShowsWhileOfflineOnly() {
        RunningApp(compose).launch().use { app ->
            app.waitForText("Sign up")
            setOnline(false)
            app.waitForText("No internet connection")
            setOnline(true)
            // The text may linger until the change reaches the screen, so the test polls for up to
            // 10 seconds until no node shows it.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("No internet connection").fetchSemanticsNodes().isEmpty() }
        }
    }

    private fun updateManager(): FakeAppUpdateManager {
        var manager: Any? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            // single() fails unless exactly one activity is resumed. The lifecycle monitor has to
            // be read on the main thread, hence runOnMainSync.
            val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
            // appUpdateManager is read by reflection. The cast on return expects a
            // FakeAppUpdateManager in that field.
            manager = MainActivity::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.get(activity)
        }
        return manager as FakeAppUpdateManager
    }

    /** The network loses or regains its internet capability, as the system reports it to its callbacks. */
    private fun setOnline(online: Boolean) = InstrumentationRegistry.getInstrumentation().runOnMainSync {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // A new capabilities object starts empty, so offline means it has no capabilities at all.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        // The shadow does not notify anyone by itself. Each registered callback is called by hand,
        // and network!! needs an active network.
        shadowOf(manager).networkCallbacks.forEach { if (online) it.onAvailable(network!!) else it.onLost(network!!) }
    }
}
