/*
 * Draws a voice-over control row with a play/pause button, a read-only progress slider shown only
 * in portrait, and a time label. Position and duration are milliseconds held as Float. The label
 * text is built from them before layout, and the button reflects the given AudioPlayerState. The
 * caller runs playback and must pass the current position and duration on each recomposition.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.isPortrait
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own. onPlay goes straight to the button, and onValueChange is handed to
 * the slider, which is built disabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoiceOverSlider(
    onPlay: () -> Unit,
    onValueChange: (Float) -> Unit,
    currentState: AudioPlayerState,
    currentPosition: Float,
    duration: Float,
    modifier: Modifier = Modifier
) {
    // Portrait shows the remaining time, landscape shows elapsed / total time.
    val timeValue = if (isPortrait()) {
        // Remaining time is cut to whole minutes. For example, duration 125000 and position 30000
        // leave 95000 ms, which gives 1 minute and 95 % 60 = 35 seconds, shown as "01:35".
        val min =
            TimeUnit.MILLISECONDS.toMinutes((duration - currentPosition).toLong())
        // The % 60 keeps only the seconds within the minute. Minutes are not capped, so an hour
        // and a quarter prints as "75:00".
        val sec =
            TimeUnit.MILLISECONDS.toSeconds((duration - currentPosition).toLong()) % 60
        // A duration of zero or less is treated as unknown, so a placeholder is shown instead of a
        // countdown.
        if (duration > 0) {
            String.format(Locale.US, "%02d:%02d", min, sec)
        } else {
            "--:--"
        }
    } else {
        // Elapsed and total use the same cut-down minute and second split. For example, 61500 ms
        // shows as "01:01".
        val currentMin =
            TimeUnit.MILLISECONDS.toMinutes(currentPosition.toLong())
        val currentSec =
            TimeUnit.MILLISECONDS.toSeconds(currentPosition.toLong()) % 60
        val totalMin =
            TimeUnit.MILLISECONDS.toMinutes(duration.toLong())
        val totalSec =
            TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) % 60
        if (duration > 0) {
            "${String.format(Locale.US, "%02d:%02d", currentMin, currentSec)} / " +
                    String.format(Locale.US, "%02d:%02d", totalMin, totalSec)
        } else {
            "--:-- / --:--"
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraRegular),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The pause icon appears only while PLAYING, and every other state shows play. While
        // LOADING, the button is disabled and shows its loading state.
        ImageOverlayButton(
            icon = ImageVector.vectorResource(
                id = if (currentState == AudioPlayerState.PLAYING) R.drawable.text_to_speech_pause
                else R.drawable.text_to_speech_play
            ),
            contentColor = AppTheme.colors.color_primary_100,
            containerColor = AppTheme.colors.color_secondary_100,
            enabled = currentState != AudioPlayerState.LOADING,
            loading = currentState == AudioPlayerState.LOADING,
            onClick = onPlay
        )
        if (isPortrait()) {
            // weight(1f) lets the slider fill the space between the button and the label. The
            // range falls back to 0..1 when duration is zero or less, so it never collapses to an
            // empty range.
            Slider(
                modifier = Modifier.weight(1f),
                thumb = {
                    Box(
                        Modifier
                            .size(14.dp)
                            .clip(CircleShape)
                            .background(
                                AppTheme.colors.color_system_primary_100,
                                RectangleShape
                            )
                            .align(Alignment.CenterVertically)
                    )
                },
                track = {
                    SliderDefaults.Track(sliderState = it)
                },
                enabled = false,
                value = currentPosition,
                onValueChange = onValueChange,
                valueRange = if (duration > 0) 0f..duration else 0f..1f
            )
        }
        // Shows the time string built above for the current orientation.
        Text(
            text = timeValue,
            color = AppTheme.colors.color_primary_100,
            style = AppTheme.typography.regular
        )
    }
}
