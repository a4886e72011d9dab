/*
 * Plays one video URL inside Compose by hosting a Media3 PlayerView through AndroidView. A player
 * is built for each URL and attached to a single remembered view. It is prepared in a
 * LaunchedEffect, paused and resumed by lifecycle events, and released when the URL changes or the
 * composable leaves.
 */
package com.welleto.presentation.common.components

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.common.collect.ImmutableList

@SuppressLint("UnsafeOptInUsageError")
@Composable
fun ExoPlayerView(videoUrl: String) {
    val context = LocalContext.current

    // Keyed on videoUrl, so a new URL builds a new player and the release effect below disposes of
    // the old one.
    val exoPlayer: ExoPlayer = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            val mediaItems = ImmutableList.of(
                MediaItem.fromUri(videoUrl)
            )
            setMediaItems(mediaItems)
        }
    }

    // The view is created once, but this apply block runs on every recomposition and sets the same
    // constant values again; next and previous are hidden.
    val playerView: PlayerView = remember { PlayerView(context) }.apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setShowNextButton(false)
        setShowPreviousButton(false)
        setShutterBackgroundColor(Color.BLACK)
        setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        setKeepScreenOn(true)
    }

    // rememberSaveable keeps the flag across activity recreation; it is read when the player is
    // prepared.
    var playWhenReady by rememberSaveable {
        mutableStateOf(true)
    }

    // Reassigned on every recomposition so the view picks up a new player after a URL change,
    // because the factory below does not run again.
    playerView.player = exoPlayer

    val lifecycleOwner = LocalLifecycleOwner.current

    // Resume playback when the screen starts and pause it when the screen stops
    val lifeCycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Skips play() when playback is already running.
                if (!exoPlayer.isPlaying) exoPlayer.play()
            }

            Lifecycle.Event.ON_STOP -> {
                exoPlayer.pause()
            }

            else -> {}
        }
    }

    // Also keyed on the player, so a new player gets an observer whose lambda captures it.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        lifecycleOwner.lifecycle.addObserver(lifeCycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifeCycleObserver)
        }
    }

    LaunchedEffect(exoPlayer) {
        exoPlayer.run {
            // prepare() starts loading the media, and with playWhenReady true, playback begins
            // once enough is buffered.
            prepare()
            this.playWhenReady = playWhenReady
        }
    }

    // Keyed on the player, this runs when the player is replaced or the composable leaves
    // composition. After release the player must not be used.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
        }
    }

    // The factory returns the remembered view, and only the width is forced, so the height comes
    // from the view's own measurement.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = {
            playerView
        })
}
