/*
 * An icon button that calls onBack when tapped, drawing the navigation_left drawable tinted with
 * the system primary color. The caller decides what going back means.
 */
package com.welleto.presentation.common.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun BackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.navigation_left),
            contentDescription = null,
            tint = AppTheme.colors.color_system_primary_100
        )
    }
}
