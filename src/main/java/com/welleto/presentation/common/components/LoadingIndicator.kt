/*
 * Shows a centered busy spinner. An outer Box centers a 112dp rounded tile in the theme's contrast
 * color, and a 64dp circular indicator spins on that tile in the primary color.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.welleto.presentation.theme.AppTheme

@Composable
fun LoadingIndicator(modifier:  Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(modifier = Modifier.size(112.dp)
            .background(AppTheme.colors.color_system_primary_contrast_100, RoundedCornerShape(32.dp)), contentAlignment = Alignment.Center){
            // No progress value is passed, so the indicator runs indeterminate; the transparent
            // track leaves only the rounded arc visible on the tile.
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp), color = AppTheme.colors.color_system_primary_100,
                strokeWidth = 5.dp, trackColor = Color.Transparent, strokeCap = StrokeCap.Round)
        }
    }
}
