/*
 * Renders two FillButtons in the app theme, one of them disabled, and clicks both. Counters in the
 * click lambdas show that onClick ran only on the enabled button.
 */
package com.welleto.presentation.common.components

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welleto.presentation.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomButtonTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun fillButtonFiresOnlyWhileEnabled() {
        var sent = 0
        var saved = 0
        composeRule.setContent {
            AppTheme {
                Column {
                    FillButton(onClick = { sent++ }, text = "Send", enabled = false)
                    FillButton(onClick = { saved++ }, text = "Save")
                }
            }
        }
        // The click is still dispatched to the disabled button; its enabled flag alone must keep
        // onClick from running.
        composeRule.onNodeWithText("Send").performClick()
        composeRule.onNodeWithText("Save").performClick()
        assertEquals(0, sent)
        assertEquals(1, saved)
    }
}
