package com.welleto.presentation.ui.stepsScreen.components.steps

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Shows url in the given player, which its owner (a view model) keeps and releases. The video
 * plays only while play is true, and starts by itself only with autoPlay; doUseControllers shows
 * the playback controls, and doHideControls keeps them hidden until the video is tapped.
 */
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun PagerVideoPlayer(
    url: String,
    exoPlayer: ExoPlayer,
    play: Boolean = true,
    modifier: Modifier = Modifier,
    autoPlay: Boolean = false,
    muted: Boolean = false,
    doHideControls: Boolean = false,
    doUseControllers: Boolean = true,
) {
    LaunchedEffect(exoPlayer, url) {
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
    }
    LaunchedEffect(exoPlayer, muted) {
        exoPlayer.volume = if (muted) 0f else 1f
    }
    LaunchedEffect(exoPlayer, play, autoPlay) {
        if (!play) exoPlayer.pause() else if (autoPlay) exoPlayer.play()
    }
    // The player outlives this view, so it is paused when the video leaves the screen.
    DisposableEffect(exoPlayer) {
        onDispose { exoPlayer.pause() }
    }

    AndroidView(
        modifier = modifier,
        factory = { context ->
            PlayerView(context).apply {
                useController = doUseControllers
                controllerAutoShow = !doHideControls
                setShowNextButton(false)
                setShowPreviousButton(false)
                setShutterBackgroundColor(Color.BLACK)
            }
        },
        update = { it.player = exoPlayer }
    )
}
