/*
 * Shows a modal bottom sheet that takes its colours, shape and spacing from AppTheme and places
 * the caller's content in a padded, full-width column. The caller decides when the sheet is
 * visible by composing it or not, and is told through onDismiss when the user dismisses it.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.welleto.presentation.theme.AppTheme

/**
 * Every styling parameter defaults to an AppTheme value, so callers override only what differs;
 * dragHandle defaults to null, which draws no handle unless one is passed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    skipPartiallyExpanded: Boolean = true,
    dragHandle: @Composable (() -> Unit)? = null,
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    shape: Shape = RoundedCornerShape(32.dp, 32.dp),
    containerColor: Color = AppTheme.colors.color_system_primary_contrast_100,
    contentColor: Color = AppTheme.colors.color_text_main_100,
    tonalElevation: Dp = 0.dp,
    scrimColor: Color = AppTheme.colors.color_image_overlay_primary_60,
    contentPadding: PaddingValues = PaddingValues(AppTheme.spacing.extraMedium),
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(AppTheme.spacing.extraMedium, Alignment.CenterVertically),
    content: @Composable ColumnScope.() -> Unit
) {
    // With the default true, the sheet has no half-height stop and opens straight to full
    // expansion.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)


    // onDismissRequest fires when the user taps the scrim or swipes the sheet down; this
    // composable never hides itself, so the caller must stop composing it from onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        scrimColor = scrimColor,
        dragHandle = dragHandle
    ) {
        // Sheet content is laid out in a full-width column with the given padding
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
        ) {
            // Content runs in ColumnScope and is spaced by verticalArrangement, by default
            // extraMedium between children.
            content()
        }
    }
}
