/*
 * Shows a two-line empty-state message, a title in label style above a body in regular style, both
 * tinted with the primary image-overlay color.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun NoCommentsMessage(modifier: Modifier = Modifier) {
    // The spacedBy arrangement puts 4dp between the two texts and centers the pair vertically,
    // which only has a visible effect when the caller's modifier gives the column more height than
    // its content.
    Column (
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
    ) {
        // Title line of the empty state.
        Text(
            text = stringResource(R.string.comments_empty_title),
            color = AppTheme.colors.color_image_overlay_primary_100,
            style = AppTheme.typography.label
        )
        // Explanatory line under the title.
        Text(
            text = stringResource(R.string.comments_empty_text),
            color = AppTheme.colors.color_image_overlay_primary_100,
            style = AppTheme.typography.regular
        )
    }
}
