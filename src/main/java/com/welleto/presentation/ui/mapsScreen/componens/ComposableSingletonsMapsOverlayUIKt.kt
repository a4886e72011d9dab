/*
 * Holds one composable lambda that draws the back-arrow vector icon at 26 dp in the theme's
 * primary color; MapsOverlayUI passes it as the content slot of its circular back button.
 */
package com.welleto.presentation.ui.mapsScreen.componens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

/**
 * The lambda is held in an object field, so one instance is created and reused by every caller.
 */
object ComposableSingletonsMapsOverlayUIKt {

    // Content of the circular back button shown in the maps overlay.
    val backButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.maps_nav_back),
            contentDescription = "back button",
            modifier = Modifier.size(26.dp),
            tint = AppTheme.colors.color_system_primary_100,
        )
    }
}
