/*
 * Renders the media area at the top of a lesson step and overlays an expand button and a lock
 * button on it. It takes the step's first resource and shows it as an image, a web link, a video
 * player or a black placeholder. StepsScreenViewModel supplies stepsState, which holds the
 * expanded and freeze flags, along with per-step lock info. TooltipViewModel hides both buttons
 * while a tooltip is open. Button clicks write back into the shared view model, whose state is
 * collected here, so the header recomposes with the new flags.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import android.os.Bundle

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.exoplayer.ExoPlayer

import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.ResourceType
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.util.logEvent

@Composable
fun StepHeader(
    currentStep: LessonStepDto,
    lessonDefinitionId: String,
    lessonName: String,
    isFreezeEnabled: Boolean,
    exoPlayer: ExoPlayer,
    isStepLockingEnabled: Boolean,
    modifier: Modifier = Modifier,
    sharedViewModel: StepsScreenViewModel = viewModel(),
    tooltipViewModel: TooltipViewModel = hiltViewModel<TooltipViewModel>(),
    pauseAllVideo: ((stepId: String) -> Unit)? = null
) {
    val stepsState by sharedViewModel.stepsState.collectAsState()
    val tooltipState by tooltipViewModel.tooltipState.collectAsState()
    val context = LocalContext.current

    // Only the first resource is used. A null or empty list leaves resourceType null, which falls
    // to the black placeholder, and imageUrl becomes an empty string, so neither button shows.
    val resourceDto = currentStep.resources?.firstOrNull()
    val resourceType = resourceDto?.type
    val imageUrl = resourceDto?.url ?: ""

    // Get lock information
    val stepLockInfo = sharedViewModel.getStepLockInfo(currentStep.stepId)

    // These are the resource types that may get the expand button. Any other type, including null,
    // never shows it.
    val visibleResourceTypes = setOf(
        ResourceType.image,
        ResourceType.video,
        ResourceType.automaticVideo,
        ResourceType.webPage
    )

    // Questions or materials in extraData suppress the lock button but not the expand button.
    val shouldShowQuestions = currentStep.extraData?.extraDataQuestion != null
    val shouldShowMaterials = currentStep.extraData?.extraDataMaterials != null

    // Show expand button for all supported resource types
    val shouldShowExpandButton = visibleResourceTypes.contains(resourceType) && imageUrl.isNotEmpty() && !tooltipState.isTooltipOpen && !stepLockInfo.isLocked

    // Lock button only for images when freeze is enabled
    val shouldShowLockButton = stepsState.isFreezeEnabled && resourceType == ResourceType.image && imageUrl.isNotEmpty() && !tooltipState.isTooltipOpen && !shouldShowMaterials && !shouldShowQuestions

    // This fades the expand button to 0f while the isFreezeEnabled parameter is true and back to
    // 1f otherwise. The lock button instead checks stepsState.isFreezeEnabled.
    val alpha by animateFloatAsState(
        targetValue = if (isFreezeEnabled) 0f else 1f,
        label = "stripAlpha"
    )

    Box(modifier = modifier) {
        // While the image is expanded, no inline media is composed, so the Box holds only the
        // overlay buttons.
        if (!stepsState.isImageExpanded) {
            when (resourceType) {
                ResourceType.image -> {
                    // Image interaction is enabled only while the step is unlocked. Each scale
                    // change is reported to the view model together with the step's stepId.
                    StepsImage(
                        imageUrl,
                        currentStep.tips,
                        currentStep.stepId,
                        Modifier.align(Alignment.Center),
                        !stepLockInfo.isLocked,
                        stepsState.isFreezeEnabled,
                        { scale: Int -> sharedViewModel.updateImageScale(currentStep.stepId, scale) }
                    )
                }
                ResourceType.webPage -> {
                    // The link callback passes its url to pauseAllVideo, and the call is skipped
                    // when no callback was supplied.
                    WebViewLink(imageUrl) { url -> pauseAllVideo?.invoke(url) }
                }
                // A plain video autoplays only when autoPlay is exactly true, so null counts as
                // false. A null muted also defaults to false.
                ResourceType.video -> {
                    PagerVideoPlayer(
                        imageUrl,
                        exoPlayer,
                        isStepLockingEnabled,
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Black, RectangleShape),
                        currentStep.autoPlay == true,
                        currentStep.muted ?: false,
                        false,
                        true
                    )
                }
                // An automatic video always autoplays, whatever autoPlay says. It differs from the
                // plain video branch only in this flag and in the third-from-last argument, which
                // is true here.
                ResourceType.automaticVideo -> {
                    PagerVideoPlayer(
                        imageUrl,
                        exoPlayer,
                        isStepLockingEnabled,
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Black, RectangleShape),
                        true,
                        currentStep.muted ?: false,
                        true,
                        true
                    )
                }
                else -> {
                    Box(Modifier.fillMaxSize().background(Color.Black, RectangleShape))
                }
            }
        }

        // Expand image button
        if (shouldShowExpandButton) {
            // The click logs the expand event with the lesson id, lesson name and step id, then
            // sets isImageExpanded, which removes the inline media above. Web pages get a more
            // opaque button, at 0.6 instead of 0.1.
            ImageOverlayButton(
                onClick = {
                    context.logEvent(AnalyticsConstants.expand_step_image.value, Bundle().apply {
                        putString(AnalyticsParams.lesson_definition_id.value, lessonDefinitionId)
                        putString(AnalyticsParams.lesson_name.value, lessonName)
                        putString(AnalyticsParams.step.value, currentStep.stepId.toString())
                    })
                    sharedViewModel.updateIsImageExpanded(true)
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 24.dp, end = 24.dp)
                    .alpha(alpha),
                icon = ImageVector.vectorResource(R.drawable.option_expand),
                alpha = if (resourceType == ResourceType.webPage) 0.6f else 0.1f
            )
        }
        // The lock button shows the lock state and the stored scale as a percent, and the view
        // model does the toggling. A locked step hides the expand button and disables image
        // interaction.
        if (shouldShowLockButton) {
            LockButton(
                isLocked = stepLockInfo.isLocked,
                percent = stepLockInfo.scale,
                onClick = { sharedViewModel.toggleImageLock(currentStep.stepId) },
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
    }
}
