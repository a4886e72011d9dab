/*
 * Holds a prebuilt composable lambda for the splash screen's welcome heading, so it can be passed
 * as content wherever an AnimatedVisibilityScope receiver is expected.
 */
package com.welleto.presentation.ui.splashScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.welleto.R
import com.welleto.presentation.theme.AppTheme

/**
 * The lambda resolves its string, color and text style each time it is composed, not when the
 * object is created.
 */
object ComposableSingletonsSplashScreen {
    // Welcome text shown inside the splash screen's AnimatedVisibility
    internal val welcomeText: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_text_welcome),
            modifier = Modifier.padding(top = 20.dp),
            color = AppTheme.colors.color_text_accent_100,
            style = AppTheme.typography.headingSmall
        )
    }
}
