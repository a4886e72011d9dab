/*
 * Shows the pending attachments of a message being composed as a horizontally scrolling row of
 * 120dp cropped previews, each with a small close button. AttachmentItem draws one preview, with a
 * centered play icon for video. MessageAttachments lists the image bitmaps first, then an optional
 * video thumbnail. Each close button reports removal to MessagesScreenViewModel.
 */
package com.welleto.presentation.ui.messagesScreen.components

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.presentation.common.components.CircleButton
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.messagesScreen.MessagesScreenViewModel

/**
 * The model goes straight to Coil's AsyncImage, so it can be any value Coil loads, such as the
 * Bitmap passed here. The item holds no state; removal is left entirely to onRemoveItem.
 */
@Composable
fun AttachmentItem(model: Any, onRemoveItem: () -> Unit, isVideo : Boolean = false) {

    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {

        Box(contentAlignment = Alignment.Center) {
            AsyncImage(
                model = model,
                contentDescription = "",
                modifier = Modifier.size(120.dp),
                contentScale = ContentScale.Crop
            )

            // The play icon sits over the center of the thumbnail because of the Box's center
            // alignment.
            if (isVideo) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.play_video),
                    contentDescription = "play video icon",
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.color_image_overlay_secondary_100
                )
            }
        }

        CircleButton(
            modifier = Modifier.size(24.dp),
            onClick = { onRemoveItem() },
            icon = ImageVector.vectorResource(R.drawable.option_close),
            containerColor = AppTheme.colors.color_system_disabled_100,
            contentColor = AppTheme.colors.color_system_primary_contrast_100,
            contentPadding = PaddingValues(6.dp)
        )

    }
}

@Composable
fun MessageAttachments(
    imageAttachments: List<Bitmap>,
    bitmap: Bitmap? = null,
    model: MessagesScreenViewModel = hiltViewModel(),
) {

    val state = rememberLazyListState()

    LazyRow(
        state = state,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The index is the item's position when the row is composed. Removing the second image
        // calls removeImageAttachments(1), and later images move down one place.
        itemsIndexed(imageAttachments) { index, item ->
            AttachmentItem(
                model = item,
                onRemoveItem = {
                    model.removeImageAttachments(index)
                }
            )
        }

        // The video preview is added only when a thumbnail bitmap is given, and always after every
        // image. Its close button clears both the video attachment and its thumbnail.
        bitmap?.let {
            item {
                AttachmentItem(model = bitmap, onRemoveItem = {
                    model.updateVideoAttachment(null)
                    model.updateVideoThumb(null)
                }, isVideo = true)
            }
        }
    }
}
