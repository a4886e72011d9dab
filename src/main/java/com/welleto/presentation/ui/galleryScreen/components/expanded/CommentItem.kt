/*
 * Lays out one comment as a header row above the comment text. The header holds the author name,
 * the time string and, when deletable is true, a delete icon whose tap calls delete directly.
 * Colors and text styles all come from AppTheme.
 */
package com.welleto.presentation.ui.galleryScreen.components.expanded

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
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

/**
 * One comment: author and time above the text; the delete icon shows only on the user's own
 * comments.
 */
@Composable
fun CommentItem(
    userName: String,
    comment: String,
    timeString: String,
    deletable: Boolean,
    delete: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Name and time each have weight 1, so each may take half the width left after the
            // icon and spacing. With fill false, the name shrinks to its own width and the time
            // sits right after it, while a long name wraps within its half.
            Text(
                text = userName,
                color = AppTheme.colors.color_text_accent_100,
                style = AppTheme.typography.accentSmall,
                modifier = Modifier.weight(1f, fill = false)
            )
            Text(
                text = timeString,
                color = AppTheme.colors.color_system_primary_60,
                style = AppTheme.typography.small,
                modifier = Modifier.weight(1f)
            )
            if (deletable) {
                // No ripple is shown, as indication is null, and no confirmation step happens
                // here; the touch area is the 16 dp icon itself.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.delete_comment),
                    contentDescription = "delete comment",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(remember { MutableInteractionSource() }, null, onClick = delete),
                    tint = AppTheme.colors.color_primary_100
                )
            }
        }
        // No maxLines, so the full comment shows however long it is.
        Text(
            text = comment,
            color = AppTheme.colors.color_text_main_100,
            style = AppTheme.typography.regular
        )
    }
}
