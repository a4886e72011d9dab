package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.runtime.DisposableEffectResult
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel

/**
 * Compose calls dispose when the owning DisposableEffect leaves composition or its keys change.
 */
class VideoPlayerDisposable(private val videoPlayerViewModel: VideoPlayerViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        // Release the video player when the effect is disposed
        videoPlayerViewModel.releaseAll()
    }
}
