/*
 * Treats the device as a tablet when its screen width in dp exceeds 1000 in landscape or 750
 * otherwise, so 900dp counts only in portrait.
 */
package com.welleto.presentation.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isTablet(): Boolean {
    val configuration = LocalConfiguration.current
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        configuration.screenWidthDp > 1000
    } else {
        configuration.screenWidthDp > 750
    }
}
