package com.welleto.presentation.ui.mapsScreen

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.welleto.app.host.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class MapsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun storesShowOnTheMapAndSearchFiltersThemByAddress() {
        RunningApp(compose).launch().use { app ->
            app.logIn()
            app.waitForText("All courses")
            compose.onAllNodesWithText("Profile").onLast().performClick()
            app.waitForText("Store map")
            compose.onNodeWithText("Store map").performScrollTo().performClick()
            compose.waitUntil(10_000) { app.findView(MapView::class.java)?.overlays?.any { it is Marker } == true }

            compose.onNode(hasSetTextAction()).performTextInput("mill lane")
            app.waitForText("Yarn House")
            assertEquals(0, compose.onAllNodesWithText("Craft Corner").fetchSemanticsNodes().size)
        }
    }
}
