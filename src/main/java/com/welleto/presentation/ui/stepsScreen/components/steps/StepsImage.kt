/*
 * Shows a square step image that can be zoomed, with a tooltip overlay drawn over it once
 * everything the overlay needs is ready. When `stepTips` changes, a preload fills the icon map and
 * turns a loading flag on and off. Coil's image callbacks drive a second loading flag, and layout
 * records the container size. The overlay appears only when both flags are clear, the size is
 * known and the shared `TooltipViewModel` reports no open tooltip.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel

import coil.compose.AsyncImage

import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.data.pref.TooltipIconInfo
import com.welleto.presentation.common.components.LoadingIndicator
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.components.tooltips.TooltipOverlay
import com.welleto.presentation.util.preloadTooltipIcons

import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.toggleScale
import net.engawapg.lib.zoomable.zoomable

/**
 * `updateZoomScale` gets the zoom as an integer percentage, and only while `freezeEnabled` is
 * true. `model` is passed to the overlay too, so both read and change the same tooltip state.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun StepsImage(
    image: String,
    stepTips: List<PositionTipDto>?,
    index: Int,
    modifier: Modifier = Modifier,
    zoomEnabled: Boolean = true,
    freezeEnabled: Boolean = false,
    updateZoomScale: (zoomScale: Int) -> Unit = {},
    model: TooltipViewModel = hiltViewModel(),
) {
    // While this state reports an open tooltip, the overlay is taken out of the composition.
    val state = model.tooltipState.collectAsState()
    val context = LocalContext.current
    val density = LocalDensity.current
    val zoomState = rememberZoomState()
    // Stays `IntSize.Zero` until the first layout pass, and the overlay is held back until then.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    var isImageLoading by remember { mutableStateOf(false) }
    var tooltipIconInfoMap by remember { mutableStateOf<Map<Int, TooltipIconInfo>>(emptyMap()) }
    var isPreloadingIcons by remember { mutableStateOf(false) }

    // Preload tooltip icons when tips change
    LaunchedEffect(stepTips) {
        // Keyed on `stepTips`, so a new tip list restarts the effect and cancels a preload that is
        // still running.
        preloadTooltipIcons(
            stepTips = stepTips,
            context = context,
            onPreloadingStateChanged = { isPreloadingIcons = it },
            onIconInfoLoaded = { tooltipIconInfoMap = it }
        )
    }

    // Runs on each scale change. For example, a scale of 2.5 reports 250, and 1.379 reports 137
    // because `toInt` truncates.
    LaunchedEffect(zoomState.scale) {
        if (freezeEnabled) {
            updateZoomScale((zoomState.scale * 100).toInt())
        }
    }
    // `zoomable` is applied to the whole box, so the overlay scales and pans together with the
    // image. `aspectRatio(1f)` keeps the box square.
    BoxWithConstraints(
        modifier = modifier
            .aspectRatio(1f)
            .onGloballyPositioned {
                containerSize = it.size
            }
            .zoomable(
                zoomState,
                zoomEnabled,
                onDoubleTap = { position -> if (zoomEnabled) zoomState.toggleScale(2.5f, position) }),
        contentAlignment = Alignment.Center
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Both success and error clear the loading flag, so a failed image still lets the
            // overlay show.
            AsyncImage(
                model = image,
                contentDescription = "step image",
                modifier = Modifier.fillMaxSize(),
                onLoading = { isImageLoading = true },
                onSuccess = { isImageLoading = false },
                onError = { isImageLoading = false },
                contentScale = ContentScale.Fit
            )
            if (!state.value.isTooltipOpen && zoomEnabled && !isImageLoading && !isPreloadingIcons && containerSize != IntSize.Zero) {
                TooltipOverlay(
                    tooltips = stepTips,
                    tooltipIconInfoMap = tooltipIconInfoMap,
                    containerSize = containerSize,
                    density = density,
                    stepIndex = index,
                    tooltipViewModel = model
                )
            }
            // The spinner shows while either the image or the icons are still loading.
            if (isImageLoading || isPreloadingIcons) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
