/*
 * Places the comments title on the left and, on the right, a 16 dp close icon that calls onClose,
 * styled from AppTheme.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

/**
 * Title row of the comments panel with a close icon at the end.
 */
@Composable
fun CommentsHeader(onClose: () -> Unit, modifier: Modifier = Modifier) {
    // SpaceBetween only separates the two when the caller's modifier makes the row wider than its
    // content. With the default Modifier the row wraps its children and the icon sits straight
    // after the title.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.comments_title),
            color = AppTheme.colors.color_text_accent_100,
            style = AppTheme.typography.headingSmall
        )
        // The tap shows no ripple, as indication is null, and the touch area is just the 16 dp
        // icon.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.option_close),
            contentDescription = "close comments",
            modifier = Modifier
                .size(16.dp)
                .clickable(remember { MutableInteractionSource() }, null, onClick = onClose),
            tint = AppTheme.colors.color_primary_100
        )
    }
}
