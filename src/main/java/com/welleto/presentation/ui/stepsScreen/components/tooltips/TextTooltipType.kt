/*
 * Shows a tooltip body: a 236 dp row with a close button and an optional text-to-speech button,
 * then a 236 by 171 dp column with the tooltip text. The text scrolls vertically and has its links
 * made clickable. Links that carry source metadata are sent to the caller as strings through
 * onLinkClick. Plain links are opened in an external app with a view intent. The row and column
 * are emitted one after the other, so how they are arranged depends on the caller's layout.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.linkify

@Composable
fun TextTooltipType(
    text: String?,
    onClose: () -> Unit,
    onPlay: () -> Unit,
    showPlayButton: Boolean,
    audioPlayerState: AudioPlayerState,
    description: String? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val tooltipContext = LocalContext.current
    Row(
        modifier = Modifier.width(236.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ImageOverlayButton(
            onClick = onClose,
            icon = ImageVector.vectorResource(R.drawable.option_close),
            alpha = 0.1f
        )

        // The audio button exists only when showPlayButton is set. While audio is LOADING it is
        // disabled and shows its loading state; while PLAYING it shows the pause icon, and in
        // every other state it shows the play icon.
        if (showPlayButton) {
            ImageOverlayButton(
                onClick = onPlay,
                enabled = audioPlayerState != AudioPlayerState.LOADING,
                icon = ImageVector.vectorResource(
                    if (audioPlayerState == AudioPlayerState.PLAYING) R.drawable.text_to_speech_pause else R.drawable.text_to_speech_play
                ),
                alpha = 0.1f,
                loading = audioPlayerState == AudioPlayerState.LOADING
            )
        }
    }

    Column(
        modifier = Modifier.width(236.dp).height(171.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When text is null the column stays empty but still takes up its fixed 236 by 171 dp.
        text?.let {
            val textModifier = Modifier.verticalScroll(rememberScrollState())
            val linkifySource = EExternalTrafficSource.LessonStepDescription
            // Keyed on onLinkClick, so linkify receives the same lambda across recompositions
            // until the caller passes a different callback.
            val onLinkedUriClick = remember(onLinkClick) {
                { source: EExternalTrafficSource, lessonId: String?, uri: Uri ->
                    onLinkUriClicked(onLinkClick, source, lessonId, uri)
                }
            }
            // Keyed on the composition's context, so the lambda is rebuilt only if that context
            // changes.
            val onUriClick = remember(tooltipContext) {
                { uri: Uri ->
                    tooltipContext.openUri(uri)
                }
            }

            // The description is handed to linkify as the sourceId together with the fixed
            // LessonStepDescription source.
            val annotatedString = it.linkify(
                context = tooltipContext,
                source = linkifySource,
                sourceId = description,
                onLinkWithMeta = onLinkedUriClick,
                onClick = onUriClick
            )
            Text(
                modifier = textModifier,
                color = AppTheme.colors.color_image_overlay_secondary_100,
                text = annotatedString,
                style = AppTheme.typography.regular
            )
        }


    }
}

/**
 * Ignores the traffic source and lesson id and forwards only the link as a string; with a null
 * onLinkClick the click does nothing.
 */
private fun onLinkUriClicked(
    onLinkClick: ((String) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") source: EExternalTrafficSource,
    @Suppress("UNUSED_PARAMETER") lessonId: String?,
    uri: Uri
) {
    onLinkClick?.invoke(uri.toString())
}

private fun Context.openUri(uri: Uri) {
    // Any failure to start the activity, such as having no app that can handle the URI, is
    // swallowed. The click then does nothing and shows nothing.
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    } catch (_: Exception) {
    }
}
