/*
 * Reads screen orientation from a Configuration, either mapped to the matching ActivityInfo
 * request constant or as a portrait flag for Compose.
 */
package com.welleto.presentation.util

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration

fun getCurrentOrientation(
    config: Configuration
): Int {
    // Any other orientation value maps to unspecified.
    return when (config.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

@Composable
fun isPortrait(): Boolean {
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so the flag is recomputed when it changes, for example on
    // rotation.
    return remember(configuration) {
        configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
