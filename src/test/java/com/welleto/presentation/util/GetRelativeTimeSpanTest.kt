/*
 * Calls getRelativeTimeSpan inside composition, where LocalContext supplies a context, for times
 * 0, 1 and 400 days ago. It expects the labels Today, Yesterday and A while ago.
 */
package com.welleto.presentation.util

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.v2.createComposeRule
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetRelativeTimeSpanTest {
    @get:Rule
    val composeRule = createComposeRule()

    /**
     * Noon keeps the instant on the intended calendar day in the system zone, well away from
     * midnight on either side.
     */
    private fun noonDaysAgo(days: Long): String =
        LocalDate.now().minusDays(days).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toString()

    @Test
    fun namesTheDayOfAPostRelativeToToday() {
        val spans = mutableListOf<String>()
        composeRule.setContent {
            val context = LocalContext.current
            listOf(0L, 1L, 400L).forEach { spans += getRelativeTimeSpan(noonDaysAgo(it), context) }
            Text("")
        }
        composeRule.waitForIdle()
        // take(3) compares only the first pass, since any recomposition appends three more spans
        // to the list.
        assertEquals(listOf("Today", "Yesterday", "A while ago"), spans.take(3))
    }
}
