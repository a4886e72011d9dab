/*
 * Draws a small circular avatar for a chat participant, a 24dp ring with a contrast background and
 * a 2dp primary-colored border. The image inside depends only on the ChatUserType passed in.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.enums.ChatUserType
import com.welleto.presentation.theme.AppTheme

@Composable
fun UserProfilePicture(
    type : ChatUserType? = ChatUserType.user
) {
    // The 2dp border on each side leaves about 20dp inside the 24dp box. The centered 18dp image
    // therefore keeps a thin gap from the ring.
    Box (
        modifier = Modifier
            .size(24.dp)
            .background(AppTheme.colors.color_system_primary_contrast_100, CircleShape)
            .border(2.dp, AppTheme.colors.color_primary_100, CircleShape),
        contentAlignment = Alignment.Center
    ) {

        // Only ChatUserType.support selects logo_default_small. Null, the default user value and
        // any other type all fall through to profile_picture.
        Image(
            painter = painterResource(id = if(type == ChatUserType.support) R.drawable.logo_default_small else R.drawable.profile_picture),
            contentDescription = "user profile",
            modifier = Modifier
                .size(18.dp)
                .clip(shape = CircleShape),
            contentScale = ContentScale.Fit
        )
    }
}
