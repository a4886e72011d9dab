/*
 * Renders one chat message as a column: an optional unread label, a header row of avatar, sender
 * name and date, the message text with tappable links, then a preview tile for each attached
 * resource. The flag `isSupportType` drives the layout: support messages align to the start and
 * list the header left to right, and other messages align to the end with the header reversed.
 * Tapping a preview reports that resource's position to the caller, and tapping a link is passed
 * to the optional `onLinkClick` callback or opened through an `ACTION_VIEW` intent.
 */
package com.welleto.presentation.ui.messagesScreen.components

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMicros
import com.welleto.R
import com.welleto.data.network.models.enums.ChatUserType
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.response.UserQuestionMessageDto
import com.welleto.presentation.common.components.UserProfilePicture
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.getDateTimeByLocal
import com.welleto.presentation.util.linkify
import java.time.format.DateTimeFormatter

/**
 * `onItemExpand` receives the index of the tapped entry within `message.resources`, so the caller
 * can open that exact attachment; `sourceName` is handed to `linkify` as the link's source id.
 */
@Composable
fun MessageItem(
    message: UserQuestionMessageDto,
    username: String,
    showUnreadLabel: Boolean = false,
    sourceName: String? = null,
    onItemExpand: (Int) -> Unit,
    onLinkClick: ((String) -> Unit)? = null
) {
    val context = LocalContext.current
    // When `createDateTime` is null, `formattedDate` stays null and the header shows no date; the
    // pattern "MMM d," gives text such as "Mar 5," with no year or time.
    val formattedDate = message.createDateTime?.let {
        getDateTimeByLocal(it, DateTimeFormatter.ofPattern("MMM d,"))
    }
    // This one flag picks the column alignment, the header order and the side of the text padding.
    val isSupportType = message.type == ChatUserType.support

    // The three header parts are kept as composable lambdas rather than called inline, so the same
    // list can be played forwards or backwards below.
    val messageItemRows = mutableListOf<@Composable () -> Unit>()
    messageItemRows.addAll(
        listOf(
            { UserProfilePicture(message.type) },
            {
                // The name uses the same support check as `isSupportType`: support messages show a
                // fixed string resource, and all others show the passed `username`.
                Text(
                    text = if (message.type == ChatUserType.support) {
                        stringResource(R.string.inbox_messages_detail_support_name)
                    } else {
                        username
                    },
                    modifier = Modifier,
                    color = AppTheme.colors.color_primary_100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.accentSmall
                )
            },
            {
                // This lambda emits nothing when the date is missing, leaving only the avatar and
                // name in the row.
                formattedDate?.let {
                    Text(
                        text = it,
                        color = AppTheme.colors.color_primary_100,
                        style = AppTheme.typography.regular
                    )
                }
            }
        )
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = if (isSupportType) Alignment.Start else Alignment.End
    ) {

        if (showUnreadLabel) {
            UnreadLabel()
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isSupportType) {
                // Support order is avatar, name, date from the start edge.
                messageItemRows.forEach { it() }
            } else {
                // `asReversed` gives a reversed view of the list without copying it, so the order
                // becomes date, name, avatar and the avatar sits at the end edge next to the
                // aligned bubble.
                messageItemRows.asReversed().forEach { it() }
            }
        }

        // The check runs on the untrimmed text, so text made only of whitespace still reaches the
        // `Text` below and trims to an empty string there.
        if (message.text.isNotEmpty()) {
            // The 36 dp inset is on the side away from the alignment, keeping the text off the far
            // edge on both sides.
            SelectionContainer(
                modifier = Modifier
                    .align(if (isSupportType) Alignment.Start else Alignment.End)
                    .padding(
                        start = if (isSupportType) 0.dp else 36.dp,
                        end = if (isSupportType) 36.dp else 0.dp
                    )
            ) {
                Text(
                    text = message.text.trim().linkify(
                        context = context,
                        source = EExternalTrafficSource.CustomerSupport,
                        sourceId = sourceName,
                        onLinkWithMeta = { _, _, url ->
                            onLinkClick?.invoke(url.toString())
                        },
                        onClick = { url ->
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, url))
                            } catch (e: Exception) {
                            }
                        }
                    ),
                    color = AppTheme.colors.color_text_main_100,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.regular
                )
            }
        }

        // A null or empty resource list draws no previews.
        if (!message.resources.isNullOrEmpty()) {
            message.resources.forEachIndexed { index, resource ->
                val previewImageUrl = if (resource.thumbUrl.isEmpty()) {
                    if (resource.isVideo) {
                        // Preview frame taken 10 seconds into the video
                        val videoFrameTime = 10_000 * 1000L
                        // `10_000 * 1000L` is 10,000,000 microseconds. The custom decoder factory
                        // makes Coil pull that frame from the video source instead of decoding the
                        // file as an image.
                        ImageRequest.Builder(context)
                            .data(resource.url)
                            .videoFrameMicros(videoFrameTime)
                            .decoderFactory { result, options, _ ->
                                VideoFrameDecoder(result.source, options)
                            }
                            .build()
                    } else {
                        // Without a thumbnail, an image resource loads its full URL as the
                        // preview.
                        ImageRequest.Builder(context)
                            .data(resource.url)
                            .build()
                    }
                } else {
                    resource.thumbUrl
                }
                // `forEachIndexed` supplies the index, so each tile reports its own position in
                // `resources`.
                Box(
                    modifier = Modifier.clickable { onItemExpand(index) },
                    contentAlignment = Alignment.Center
                ) {
                    // Every preview is cropped to a 240 dp square with rounded corners, showing a
                    // flat disabled-colour placeholder until it loads.
                    AsyncImage(
                        model = previewImageUrl,
                        contentDescription = "attached resource",
                        modifier = Modifier
                            .size(240.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        placeholder = ColorPainter(AppTheme.colors.color_system_disabled_100),
                        contentScale = ContentScale.Crop
                    )
                    // The Box centres content, so the 24 dp play icon sits over the middle of the
                    // video preview.
                    if (resource.isVideo) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.play_video),
                            contentDescription = "play video icon",
                            modifier = Modifier.size(24.dp),
                            tint = AppTheme.colors.color_image_overlay_secondary_100
                        )
                    }
                }
            }
        }
    }
}
