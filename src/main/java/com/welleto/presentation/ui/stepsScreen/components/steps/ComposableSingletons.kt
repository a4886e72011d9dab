/*
 * Draws a custom slider track split at the thumb position. It takes the share of the value range
 * that the current value covers, then draws two 4dp rounded bars: one fills that share in the
 * strong primary color, and the other fills the rest in the faint one.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welleto.presentation.theme.AppTheme

/**
 * Reads only value and valueRange from the state, so it handles any range, not just 0 to 1.
 */
@OptIn(ExperimentalMaterial3Api::class)
val SliderViewBackgroundCaseMiddleContent: @Composable (SliderState) -> Unit = { sliderState ->
    val range = sliderState.valueRange
    val fraction =
        (sliderState.value - range.start) / (range.endInclusive - range.start)

    // Active part of the track up to the thumb, inactive part after it
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .fillMaxWidth(fraction)
                .align(Alignment.CenterStart)
                .height(4.dp)
                .background(AppTheme.colors.color_system_primary_100, CircleShape)
        )
        // Its width is the rest of the parent width, anchored to the end, so the two bars meet
        // where the active bar stops.
        Box(
            Modifier
                .fillMaxWidth(1.0f - fraction)
                .align(Alignment.CenterEnd)
                .height(4.dp)
                .background(AppTheme.colors.color_system_primary_20, CircleShape)
        )
    }
}
