/*
 * Lays out an icon from a drawable resource and a text side by side, vertically centred and spaced
 * by the theme's small spacing.
 */
package com.welleto.presentation.ui.introductionStepScreen.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.welleto.presentation.theme.AppTheme

/**
 * One detail line of the introduction: an icon and its text, in the overlay colour.
 */
@Composable
fun GuideDetails(@DrawableRes drawableRes: Int, desc: String, iconDescription: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // iconDescription is the icon's accessibility text. The icon tint and the text colour both
        // read color_image_overlay_secondary_100, which the light palettes set to white.
        Icon(
            imageVector = ImageVector.vectorResource(id = drawableRes),
            contentDescription = iconDescription,
            tint = AppTheme.colors.color_image_overlay_secondary_100
        )
        Text(
            text = desc,
            color = AppTheme.colors.color_image_overlay_secondary_100,
            style = AppTheme.typography.regular
        )
    }
}
