/*
 * Tests the store map and list screens reached from Profile. The first test searches by address
 * and picks a result. It then draws the osmdroid MapView once so marker positions are laid out,
 * taps at the other store's marker and waits for that store's details. The second test opens the
 * locations list, checks both stores and their addresses with no details shown, then taps one and
 * sees only its details. tap and idle send touches and move Robolectric's paused main looper.
 */
package com.welleto.presentation.ui.mapsScreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.welleto.app.host.RunningApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class MapsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun searchFiltersTheStoresByAddressAndATappedMarkerOpensItsStoreSheet() {
        RunningApp(compose).launch().use { app ->
            app.logIn()
            app.waitForText("All courses")
            // More than one node reads "Profile", so the last match is clicked.
            compose.onAllNodesWithText("Profile").onLast().performClick()
            app.waitForText("Store map")
            // The entry may lie below the visible area at this screen size, and a click needs it
            // on screen.
            compose.onNodeWithText("Store map").performScrollTo().performClick()
            // Waits until the map view exists and carries at least one marker overlay, meaning the
            // stores have loaded.
            app.waitFor { app.findView(MapView::class.java)?.overlays?.any { it is Marker } == true }

            compose.onNode(hasSetTextAction()).performTextInput("mill lane")
            app.waitForText("Yarn House")
            // "mill lane" matches Yarn House's address and not Craft Corner's.
            assertEquals(0, compose.onAllNodesWithText("Craft Corner").fetchSemanticsNodes().size)
            // The chosen result brings the map to its store; the user then taps the marker beside it.
            compose.onNodeWithText("Yarn House").performClick()
            // Lets the map's move to the chosen store run on the looper clock.
            idle(Duration.ofSeconds(1))
            val map = app.findView(MapView::class.java)!!
            // Robolectric draws no frames: one is drawn so the markers stand where a user sees them.
            map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
            // Finds Craft Corner's marker by its latitude, compared exactly.
            val craftCorner = map.overlays.filterIsInstance<Marker>().first { it.position.latitude == 52.3702 }
            // Converts the marker's position to a pixel in the map's current projection; null asks
            // for a new Point.
            val pin = map.projection.toPixels(craftCorner.position, null)
            tap(map, pin.x.toFloat(), pin.y - 4f)

            // These are Craft Corner's details, which shows the tap hit its marker and not Yarn
            // House's.
            listOf("1 Market Square, Springfield", "+10000000001", "Monday", "Directions").forEach { app.waitForText(it) }
        }
    }

    @Test
    fun theLocationsListShowsTheStoresAndATappedOneItsDetails() {
        RunningApp(compose).launch().use { app ->
            app.logIn()
            app.waitForText("All courses")
            compose.onAllNodesWithText("Profile").onLast().performClick()
            app.waitForText("Store locations")
            compose.onNodeWithText("Store locations").performScrollTo().performClick()
            listOf("Craft Corner", "1 Market Square, Springfield", "Yarn House", "22 Mill Lane, Springfield").forEach { app.waitForText(it) }
            // No store is chosen yet, so no details and no Directions button show.
            assertEquals(0, compose.onAllNodesWithText("Directions").fetchSemanticsNodes().size)

            compose.onNodeWithText("Yarn House").performClick()
            listOf("+10000000002", "Open 24 hours", "Directions").forEach { app.waitForText(it) }
            // Only the tapped store's phone number shows; Craft Corner's stays hidden.
            assertEquals(0, compose.onAllNodesWithText("+10000000001").fetchSemanticsNodes().size)
        }
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, both carrying the down time as the
     * gesture start. It then moves the looper past the double-tap timeout so a detector waiting to
     * rule out a second tap can report a single tap.
     */
    private fun tap(map: MapView, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50L))
    }

    /**
     * Moves the paused main looper's clock forward by the duration, then waits for Compose to
     * settle.
     */
    private fun idle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        compose.waitForIdle()
    }
}
