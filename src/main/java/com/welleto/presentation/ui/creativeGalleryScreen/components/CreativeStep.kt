/*
 * Draws one step of a guide as a centered vertical stack: an icon, a thin divider, then the step's
 * title. The icon and the text share the same overlay color from the app theme, while the divider
 * takes the Material onPrimary color.
 */
package com.welleto.presentation.ui.creativeGalleryScreen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.welleto.presentation.theme.AppTheme

@Composable
fun CreativeStep(
    icon: ImageVector,
    title: String
) {
    // Children sit 12 dp apart and are centered on the horizontal axis.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The content description is a fixed phrase, so it is the same for every icon passed in.
        Icon(
            imageVector = icon,
            contentDescription = "creative guide icon",
            tint = AppTheme.colors.color_image_overlay_secondary_100
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onPrimary
        )
        Text(
            text = title,
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.regular
        )
    }

}
