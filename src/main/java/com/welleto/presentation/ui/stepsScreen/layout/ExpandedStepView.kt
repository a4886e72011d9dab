/*
 * Shows one lesson step full-screen on a black background and picks an image, video or web page
 * viewer by the resource type. It reads the freeze flag and tooltip state from flows held by two
 * view models and asks the steps model for the step's lock info. Zoom scale, lock toggles and
 * tooltip closing go back to those models, while dismiss and link clicks go to the caller's
 * callbacks. A video player is requested once from the video model after the first composition, so
 * the video branch stays empty until it arrives.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.exoplayer.ExoPlayer
import com.welleto.R
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.common.viewmodels.VideoPlayerViewModel
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.LockButton
import com.welleto.presentation.ui.stepsScreen.components.steps.PagerVideoPlayer
import com.welleto.presentation.ui.stepsScreen.components.steps.StepsImage
import com.welleto.presentation.ui.stepsScreen.components.steps.WebViewLink
import com.welleto.presentation.ui.stepsScreen.components.tooltips.Tooltip

/**
 * Callers must pass step even though it defaults to null, because the player effect reads
 * step.stepId with !! for every resource type, and the image branch does the same.
 */
@Composable
fun ExpandedStepView(
    resourceUrl: String,
    type: ResourceType?,
    onDismiss: () -> Unit,
    step: LessonStepDto? = null,
    tooltipText: String? = null,
    positionTips: List<PositionTipDto>? = null,
    positionTip: PositionTipDto? = null,
    isFirst: Boolean,
    onExternalLink: ((EExternalTrafficSource, String) -> Unit)? = null,
    model: StepsScreenViewModel = hiltViewModel(),
    tooltipModel: TooltipViewModel = hiltViewModel(),
    videoPlayerViewModel: VideoPlayerViewModel = hiltViewModel(),
) {

    // Each flow is collected as Compose state, so a new emission from either view model recomposes
    // the whole view.
    val stepsState by model.stepsState.collectAsState()
    val tooltips by tooltipModel.tooltipState.collectAsState()

    val contentOpen = tooltips.isTooltipOpen

    // The lock info decides three things below: whether the image can zoom, the lock button's
    // state and percent, and whether the dismiss button is shown.
    val stepLockInfo = model.getStepLockInfo(step?.stepId)

    // This URL comes from the step's first resource, not from resourceUrl, and it is only used to
    // decide whether the lock button appears.
    val image = step?.resources?.firstOrNull()?.url
    val hasMaterials = (step?.extraData?.extraDataMaterials != null)
    val hasQuestions = (step?.extraData?.extraDataQuestion != null)
    // For example, with freeze enabled, an image type, a non-empty URL and no open tooltip, the
    // lock button shows only if the step has neither materials nor questions; either kind of extra
    // data hides it.
    val imageLockVisible =
        stepsState.isFreezeEnabled && type == ResourceType.image && !image.isNullOrEmpty() && !contentOpen && !hasMaterials && !hasQuestions

    // The player starts as null and is kept across recompositions, so it is fetched only once.
    var exoPlayer by remember {
        mutableStateOf<ExoPlayer?>(null)
    }
    // The Unit key runs this effect once while the view stays in composition, so one player is
    // created per step shown.
    LaunchedEffect(Unit) {
        exoPlayer = videoPlayerViewModel.createAndGet(step!!.stepId)
    }

    Box(
        modifier = Modifier
            .background(Color.Black, shape = RectangleShape)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        when (type) {
            ResourceType.image -> {
                // Zoom is turned off while the step is locked, and every scale change is reported
                // to the steps model under this step's id.
                StepsImage(
                    image = resourceUrl,
                    stepTips = positionTips,
                    index = step!!.stepId,
                    zoomEnabled = !stepLockInfo.isLocked,
                    freezeEnabled = stepsState.isFreezeEnabled,
                    updateZoomScale = { scale ->
                        model.updateImageScale(step.stepId, scale)
                    }
                )

                if (imageLockVisible) {
                    // Tapping flips the lock in the steps model. The new lock info then also hides
                    // or shows the dismiss button.
                    LockButton(
                        isLocked = stepLockInfo.isLocked,
                        percent = stepLockInfo.scale,
                        onClick = { model.toggleImageLock(step.stepId) },
                        modifier = Modifier
                            .safeDrawingPadding()
                            .align(Alignment.BottomEnd)
                    )
                }
            }

            // Both video types share one player setup. Autoplay is on only for automaticVideo, and
            // sound is on when the step's muted flag is null.
            ResourceType.automaticVideo,
            ResourceType.video -> {
                exoPlayer?.let { player ->
                    PagerVideoPlayer(
                        url = resourceUrl,
                        exoPlayer = player,
                        true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Black, shape = RectangleShape)
                            .safeDrawingPadding(),
                        doUseControllers = true,
                        muted = step?.muted ?: false,
                        doHideControls = true,
                        autoPlay = type == ResourceType.automaticVideo,
                    )
                }
            }

            ResourceType.webPage -> {
                Box(
                    modifier = Modifier.safeDrawingPadding(),
                    contentAlignment = Alignment.TopStart,
                )
                {
                    // Clicked links are reported with the LessonWebStep source. When no
                    // onExternalLink is given, a click does nothing here.
                    WebViewLink(
                        linkUrl = resourceUrl,
                        onClick = { url ->
                            onExternalLink?.invoke(
                                EExternalTrafficSource.LessonWebStep, url
                            )
                        },
                    )
                }
            }

            else -> {}
        }
        // While locked, the dismiss button is hidden, so the view can only be closed after
        // unlocking.
        if (!stepLockInfo.isLocked) {
            ImageOverlayButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .safeDrawingPadding()
                    .padding(24.dp),
                onClick = onDismiss,
                icon = ImageVector.vectorResource(R.drawable.option_contract),
                alpha = when (type) {
                    // Web pages get a more opaque button, at 0.6 against 0.1 for other types.
                    ResourceType.webPage -> {
                        0.6f
                    }

                    else -> {
                        0.1f
                    }
                },
            )
        }
        // The tooltip is drawn only when a position tip was passed and the tooltip model reports
        // it open.
        positionTip?.let {
            if (tooltips.isTooltipOpen) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .padding(vertical = 29.dp),
                    contentAlignment = Alignment.Center) {
                    // Closing resets both the open flag and the hide-icons flag in the tooltip
                    // model. isFirst is passed on as pauseOnPause.
                    Tooltip(
                        onClose = {
                            tooltipModel.updateIsTooltipOpen(false)
                            tooltipModel.updateHideIcons(false)
                        },
                        tooltip = positionTip,
                        title = tooltipText,
                        pauseOnPause = isFirst,
                        onExternalLinkClick = onExternalLink,
                    )
                }
            }
        }
    }
}
