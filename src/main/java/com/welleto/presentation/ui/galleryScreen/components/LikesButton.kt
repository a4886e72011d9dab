/*
 * Draws a tappable like control: an optional number followed by a liked or unliked icon. One color
 * is chosen up front and shared by the text and the icon. A tap anywhere on the row calls onClick,
 * and no press ripple is shown.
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
fun LikesButton(
    liked: Boolean,
    count: Int,
    onClick: () -> Unit,
    useOverlayColor: Boolean = false,
) {
    // The overlay secondary color is used when useOverlayColor is true, otherwise the primary
    // color, so the count and the icon always match.
    val color = if (useOverlayColor)
        AppTheme.colors.color_image_overlay_secondary_100
     else
        AppTheme.colors.color_primary_100
            // The clickable covers the whole row, including the 8dp gap. A null indication removes
            // the press effect, and the remembered interaction source survives recomposition.
            Row(
                Modifier.clickable(
                    remember { MutableInteractionSource() },
                    null,
                    onClick = onClick
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Counts of zero or below hide the number. For example, count = 0 shows only the
                // icon, while count = 3 shows "3" and then the icon, 8dp apart.
                if(count > 0)
                Text(
                    text = count.toString(),
                    modifier = Modifier.wrapContentHeight(),
                    color = color,
                    style = AppTheme.typography.accentSmall,
                )
                // The liked flag picks the active or inactive drawable, and the icon size is fixed
                // at 16dp.
                Icon(
                    imageVector = ImageVector.vectorResource(id =  if(liked)R.drawable.like_active else R.drawable.like_inactive),
                    contentDescription = "like button",
                    modifier = Modifier
                        .size(16.dp),
                    tint = color
                )
            }
}
