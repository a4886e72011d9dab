/*
 * Shows a tooltip resource full screen on a black backdrop, choosing a video player or a zoomable
 * image by resource type and drawing nothing for any other type. Both the dialog's dismiss
 * callback and the top-right button call updateIsTooltipExpanded(false) on the view model, so the
 * view never closes itself; hiding it is left to whatever reads that state. A local loading flag,
 * set by the image loader's callbacks, drives a centered spinner while an image loads. The
 * ExoPlayer comes from the caller rather than being created here.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImage
import com.welleto.R
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.structures.TooltipResourceItem
import com.welleto.presentation.common.components.FullScreenDialog
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.PagerVideoPlayer
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.toggleScale
import net.engawapg.lib.zoomable.zoomable

@Composable
fun ExpandedTooltipView(
    tooltip: TooltipResourceItem,
    exoPlayer: ExoPlayer,
    model: TooltipViewModel = hiltViewModel(),

    ) {
    // Starts false, so no spinner shows until the loader reports onLoading; remember keeps the
    // flag across recompositions.
    val isLoading = remember { mutableStateOf(false) }
    // Remembered so the current zoom survives recomposition; the same state is read by the
    // double-tap handler below.
    val zoomState = rememberZoomState()
    FullScreenDialog(
        onDismiss = remember(model) { {
            model.updateIsTooltipExpanded(false)
        } }
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black, RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the image branch adds its own controls; for unlisted types the box stays black
            // with just the close button.
            when (tooltip.resourceType) {
                ResourceType.video,
                ResourceType.automaticVideo,
                -> PagerVideoPlayer(tooltip.url!!, exoPlayer)

                ResourceType.image -> {
                    AsyncImage(
                        model = tooltip.url,
                        contentDescription = "tooltip image",
                        modifier = Modifier
                            .fillMaxSize()
                            .zoomable(
                                zoomState = zoomState,
                                onDoubleTap = remember(zoomState) { { position ->
                                    zoomState.toggleScale(2.5f, position)
                                } }
                            ),
                        onLoading = remember { { isLoading.value = true } },
                        onSuccess = remember { { isLoading.value = false } },
                        onError = remember { { isLoading.value = false } },
                        contentScale = ContentScale.Fit
                    )
                    // Drawn after the image so it sits on top; onError also clears the flag, so a
                    // failed load does not leave it spinning.
                    if (isLoading.value) LoadingIndicator(Modifier.align(Alignment.Center))
                }

                else -> {}
            }
            // Declared last in the Box so it draws above the media; statusBarsPadding keeps it
            // clear of the status bar.
            ImageOverlayButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(24.dp),
                icon = ImageVector.vectorResource(id = R.drawable.option_contract),
                onClick = remember(model) { { model.updateIsTooltipExpanded(false) } }
            )
        }
    }
}
