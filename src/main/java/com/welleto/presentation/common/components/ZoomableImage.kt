/*
 * Shows a remote image in a square box that can be pinch-zoomed and double-tap zoomed, with a
 * centered loading indicator drawn over it while the image loads. A local loading flag is flipped
 * by the AsyncImage load callbacks, and a remembered zoom state drives the zoomable modifier.
 */
package com.welleto.presentation.common.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import coil.compose.AsyncImage
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.toggleScale
import net.engawapg.lib.zoomable.zoomable

@Composable
fun ZoomableImage(image: String) {

    val zoomState = rememberZoomState()
    val orientation = LocalConfiguration.current.orientation
    // Read from LocalConfiguration, so a rotation recomposes with the new value and re-sizes the
    // box.
    val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT

    // Cleared on both success and error, so the indicator does not stay up after a failed load.
    var isLoading by remember { mutableStateOf(false) }

    Box(Modifier
        .fillMaxSize()
        // Outside portrait, size from the height constraints first
        .aspectRatio(1f, matchHeightConstraintsFirst = !isPortrait)
        .zoomable(
            zoomState = zoomState,
            onDoubleTap = { position -> zoomState.toggleScale(2.5f, position) },
        ), contentAlignment = Alignment.TopStart
    ) {

        // Crop fills the square box and clips the edges of images that are not square.
        AsyncImage(
            contentDescription = "step image",
            model = image,
            modifier = Modifier
                .fillMaxSize(),
            onLoading = { isLoading = true },
            onSuccess = { isLoading = false },
            onError = { isLoading = false },
            contentScale = ContentScale.Crop
        )
        if (isLoading) {
            LoadingIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
}
