/*
 * Renders a tappable row with an optional comment count beside a comment icon. The caller supplies
 * the count and the click handler, and `selected` only switches the colour that the text and the
 * icon share.
 */
package com.welleto.presentation.ui.galleryScreen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun CommentsButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // Both children use this one tint, so toggling `selected` recolours the count and the icon
    // together.
    val tint = if (selected) AppTheme.colors.color_image_overlay_secondary_100
    else AppTheme.colors.color_primary_100
    // The clickable has no indication, so taps show no ripple; the whole row, including the 8dp
    // gap, is the touch target.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        modifier = modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count is only shown when there are comments
        if(count >0){
        Text(
            text = "$count",
            style = AppTheme.typography.accentSmall,
            color = tint,
            modifier = Modifier.wrapContentHeight()
        )}
        // The icon is always drawn, so with a count of 0 or less the row shows only this 16dp
        // icon.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.comments),
            contentDescription = "comments button",
            modifier = Modifier.size(16.dp),
            tint = tint
        )
    }
}
