/*
 * Draws the profile header as a row: a 64 dp circular avatar, then a greeting made of a localized
 * salutation and the user name. When there is no image URL, the avatar shows a tinted placeholder
 * vector. Otherwise Coil loads the URL asynchronously and crops the image to fill the circle.
 */
package com.welleto.presentation.ui.profileScreen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun ProfileHeader(
    userName: String, profileImageUrl: String? = null
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Background and border are drawn first. The later clip(CircleShape) then keeps the child
        // content, including a cropped photo, inside the circle, while the 4 dp border rings its
        // edge.
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(AppTheme.colors.color_primary_contrast_100, CircleShape)
                .border(4.dp, AppTheme.colors.color_primary_100, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A null URL and an empty string both fall back to the placeholder icon, so an empty
            // URL never reaches the image loader.
            if (profileImageUrl.isNullOrEmpty()) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.profile_picture),
                    contentDescription = "profile picture placeholder",
                    tint = AppTheme.colors.color_primary_100
                )
            } else {
                // While the image loads, a flat secondary-colour painter fills the circle.
                // ContentScale.Crop scales the image to cover the whole 64 dp box and cuts off
                // whatever overflows.
                AsyncImage(
                    model = profileImageUrl,
                    contentDescription = "user profile image",
                    placeholder = ColorPainter(AppTheme.colors.color_system_secondary_100),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // For userName "Ana", the text is the salutation string, a space, "Ana" and "!". A long
        // name wraps to at most three lines and then ends with an ellipsis.
        Text(
            text = "${stringResource(R.string.profile_salutation)} $userName!",
            color = AppTheme.colors.color_text_accent_100,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.headingSmall
        )
    }
}
