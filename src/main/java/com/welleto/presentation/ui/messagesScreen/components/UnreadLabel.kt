/*
 * Shows a small "unread" badge: the localized label in the theme's contrast color, on a
 * primary-colored fill with 4 dp rounded corners.
 */
package com.welleto.presentation.ui.messagesScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

/**
 * Small "unread" badge.
 */
@Composable
fun UnreadLabel(modifier: Modifier = Modifier) {
    // The background comes before the padding, so the fill also covers the 8 dp and 2 dp inset
    // around the text.
    Text(
        text = stringResource(R.string.inbox_messages_detail_label_unread),
        modifier = modifier
            .background(AppTheme.colors.color_primary_100, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = AppTheme.colors.color_primary_contrast_100,
        style = AppTheme.typography.small
    )
}
