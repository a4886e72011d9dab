/*
 * Renders one inbox row for a UserQuestionDto. A picture sits on the left, then a column with the
 * subject and time, the last message text and, when hasUnreadMessages is set, UnreadLabel. Tapping
 * anywhere in the row passes the same dto back through onClick.
 */
package com.welleto.presentation.ui.messagesScreen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.response.UserQuestionDto
import com.welleto.presentation.common.components.UserProfilePicture
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.getDateTimeByLocal

/**
 * One question thread in the inbox: its picture, subject, last message and time; a thread with
 * unread replies carries the unread label.
 */
@Composable
fun MessageMenuItem(
    userQuestion: UserQuestionDto,
    onClick: (UserQuestionDto) -> Unit
) {
    // clickable is on the full-width row, so the picture and any empty space also respond; the
    // callback receives the row's userQuestion.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(userQuestion) },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A thread without an image shows the picture of the last message's author.
        val imageUrl = userQuestion.image?.let { it.thumbUrl ?: it.url }
        // The thumbnail is preferred, with the full url used when it is null. The profile picture
        // branch runs only when image is null or both urls are null.
        if (imageUrl != null) {
            // Fixed at 48 dp, cropped to fill with 4 dp rounded corners, and shown as a
            // disabled-colour block until coil has loaded the picture.
            AsyncImage(
                model = imageUrl,
                contentDescription = "question image",
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(4.dp)),
                placeholder = ColorPainter(AppTheme.colors.color_system_disabled_100),
                contentScale = ContentScale.Crop
            )
        } else {
            UserProfilePicture(userQuestion.lastMessageType)
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null lessonName gives the general subject, otherwise the guide subject with
                // the name. Weight 1, one line and an ellipsis keep the time beside it in view.
                Text(
                    text = userQuestion.lessonName?.let {
                        stringResource(R.string.inbox_messages_subject_guide, it)
                    } ?: stringResource(R.string.inbox_messages_subject_general),
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.color_text_accent_100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.accentSmall
                )
                Text(
                    text = getDateTimeByLocal(userQuestion.lastMessageDateTime),
                    color = AppTheme.colors.color_system_primary_60,
                    style = AppTheme.typography.small
                )
            }
            // Shows at most two lines of the last message, cut with an ellipsis.
            Text(
                text = userQuestion.lastMessageText,
                color = AppTheme.colors.color_text_main_100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.regular
            )
            // The label is placed below the message text, inside the same column.
            if (userQuestion.hasUnreadMessages) {
                UnreadLabel()
            }
        }
    }
}
