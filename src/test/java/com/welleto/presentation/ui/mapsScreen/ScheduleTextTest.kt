/*
 * Renders the store details composable by itself with a fixed week and checks each day's text.
 * Intervals follow the device's 12-hour clock setting, a 00:00 to 00:00 interval reads as open 24
 * hours, and an empty list reads as closed.
 */
package com.welleto.presentation.ui.mapsScreen

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.welleto.data.network.models.response.TimeInterval
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.mapsScreen.componens.ContentDetails
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleTextTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun eachDayShowsItsIntervalsInTheClockFormatOrOpenAllDayOrClosed() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Sets a 12-hour clock, so 13:00 must render as 1:00 PM.
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "12")
        val schedule = mapOf(
            "monday" to listOf(TimeInterval("10:00", "13:00"), TimeInterval("14:00", "19:00")),
            "friday" to listOf(TimeInterval("00:00", "00:00")),
            "sunday" to emptyList(),
        )
        // The coordinates play no part in the checks; only the working hours are read.
        composeRule.setContent { AppTheme { ContentDetails(LatLng(0.0, 0.0), workingHours = schedule) } }
        composeRule.onNodeWithText("Monday").assertExists()
        composeRule.onNodeWithText("10:00 AM - 1:00 PM").assertExists()
        composeRule.onNodeWithText("2:00 PM - 7:00 PM").assertExists()
        composeRule.onNodeWithText("Open 24 hours").assertExists()
        composeRule.onNodeWithText("Closed").assertExists()
    }
}
