/*
 * Lays out one page of the steps pager as composables tagged with layout ids, which an enclosing
 * MotionLayout places. The media header, the landscape drag container and the grabber handle all
 * drive one shared AnchoredDraggableState, so dragging any of them moves the same anchor; the drag
 * axis is vertical in portrait and horizontal in landscape. isLocked turns off those gestures,
 * hides the landscape step label and stops the description from scrolling. The header freezes
 * while the pager scrolls and enables step locking only when this page equals
 * stepsState.activeStep. Player state comes in through playerStateDelegate to draw the voice-over
 * slider, while play and seek events go back to StepsScreenViewModel through handler objects.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.welleto.R
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.response.LessonMaterialDto
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.structures.ContainerSize
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.states.PlayerState
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.states.StepsState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.MaterialsContent
import com.welleto.presentation.ui.stepsScreen.components.steps.SectionStepLabel
import com.welleto.presentation.ui.stepsScreen.components.steps.StepHeader
import com.welleto.presentation.ui.stepsScreen.components.steps.VoiceOverSlider
import com.welleto.presentation.util.linkify
import kotlinx.coroutines.CoroutineScope

/**
 * One step page of the step pager, placed in the page's MotionLayout by the layout ids of the motion
 * scenes. The page equal to stepsState's activeStep is the only one whose video plays.
 */
@Composable
internal fun motionLayoutContent(
    pagerState: PagerState,
    page: Int,
    isPortrait: Boolean,
    contentContainerSize: ContainerSize,
    isLocked: Boolean,
    anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
    step: LessonStepDto,
    exoPlayer: ExoPlayer,
    guideInfoViewModel: GuideInfoViewModel,
    lessonDefinitionState: State<GuideLessonDefinitionState>,
    sectionInfo: StepSectionInfo?,
    isMaterialsStep: Boolean,
    scope: CoroutineScope,
    isTextToSpeechEnabled: Boolean,
    stepText: String,
    materials: List<LessonMaterialDto>?,
    tools: List<LessonMaterialDto>?,
    playerStateDelegate: State<PlayerState>,
    stepsScreenViewModel: StepsScreenViewModel,
    stepsState: StepsState,
    sectionName: String,
    context: Context,
) {
    // Step media container
    StepHeader(
        currentStep = step,
        lessonDefinitionId = lessonDefinitionState.value.lessonDefinitionId.toString(),
        lessonName = lessonDefinitionState.value.lessonDefinitionName.toString(),
        isFreezeEnabled = pagerState.isScrollInProgress,
        exoPlayer = exoPlayer,
        pauseAllVideo = StepPagerContentUrlHandler(guideInfoViewModel, lessonDefinitionState),
        isStepLockingEnabled = (page == stepsState.activeStep),
        modifier = Modifier
            .layoutId("step_image")
            .shadow(elevation = 10.dp)
            .background(color = Color.Black, shape = if (isPortrait) RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 8.dp,
                bottomEnd = 8.dp
            ) else RoundedCornerShape(
                topEnd = 8.dp,
                bottomEnd = 8.dp
            ))
            .height(contentContainerSize.height)
            .width(contentContainerSize.width)
            .clip(if (isPortrait) RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 8.dp,
                bottomEnd = 8.dp
            ) else RoundedCornerShape(
                topEnd = 8.dp,
                bottomEnd = 8.dp
            ))
            .anchoredDraggable(anchoredDraggableState, Orientation.Vertical, isPortrait && !isLocked),
    )


    //step label for landscape
    if (!isPortrait && sectionInfo != null && !isLocked) {
        // Shown only in landscape, when section info is present and the step is unlocked; in
        // portrait the section name Box below takes this role. The smart cast from the null check
        // lets sectionName, sectionCurrStep and sectionNr be read directly.
        SectionStepLabel(
            modifier = Modifier.layoutId("step_label"),
            isMaterials = isMaterialsStep,
            title = sectionInfo.sectionName,
            step = sectionInfo.sectionCurrStep,
            section = sectionInfo.sectionNr
        )
    }


    // Drag Handle for Landscape
    if (!isPortrait) {
        // Landscape-only drag area that moves the shared state horizontally and runs
        // StepPagerContentToggleAction on scope when tapped. indication = null means a tap shows
        // no ripple. Both the drag and the click are off while isLocked. The
        // MutableInteractionSource is remembered so it survives recomposition.
        Box(
            modifier = Modifier
                .layoutId("drag_container")
                .anchoredDraggable(anchoredDraggableState, Orientation.Horizontal, !isLocked)
                .clickable(
                    enabled = !isLocked, indication = null, interactionSource = remember { MutableInteractionSource() },
                    onClick = StepPagerContentToggleAction(scope, anchoredDraggableState)
                )

        )
    }

    // Top Grabber Handle (Both orientations)
    Box(
        modifier = Modifier
            .layoutId("image_handle")
            .fillMaxSize()
            .anchoredDraggable(anchoredDraggableState, if (isPortrait) Orientation.Vertical else Orientation.Horizontal, !isLocked)
            .clickable(
                enabled = !isLocked, indication = null, interactionSource = remember { MutableInteractionSource() },
                onClick = StepPagerContentSwipeAction(scope, anchoredDraggableState)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The handle's bar swaps its width and height with orientation, 32 by 4 dp in portrait and
        // 4 by 32 dp in landscape, so it lines up with the drag axis chosen for the handle. A tap
        // on the handle runs StepPagerContentSwipeAction, not the toggle action used by the
        // landscape drag container.
        HorizontalDivider(
            modifier = Modifier
                .size(width = if (isPortrait) 32.dp else 4.dp, height = if (isPortrait) 4.dp else 32.dp)
                .background(color = AppTheme.colors.color_system_primary_100, shape = RoundedCornerShape(8.dp))
                .border(width = 1.dp, color = AppTheme.colors.color_system_primary_100, shape = RoundedCornerShape(8.dp)),
        )
    }

    // Section Name for Portrait
    if (isPortrait) {
        // Portrait counterpart of the landscape step label, placed at the "section_name" id.
        Box(
            modifier = Modifier
                .layoutId("section_name"),
            contentAlignment = Alignment.Center
        ) {
            // For a regular step this reads like "name : <lesson_step> 3/7", built from
            // sectionInfo's current and total step counts; if sectionInfo is null, both numbers
            // are written as "null". Materials steps show only the lesson_materials_title string.
            // The text is cut to two lines with an ellipsis.
            Text(
                text = if (!isMaterialsStep) "$sectionName : ${stringResource(R.string.lesson_step)} ${sectionInfo?.sectionCurrStep}/${sectionInfo?.sectionTotalSteps}"
                else stringResource(R.string.lesson_materials_title),
                style = AppTheme.typography.accentSmall,
                textAlign = TextAlign.Center,
                color = AppTheme.colors.color_primary_100,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    // Voice-over slider when there is something to read, otherwise a divider in portrait
    when {
        // The slider appears only when text-to-speech is on and at least one of step text,
        // materials or tools is non-empty. For example, an empty stepText with a one-item tools
        // list still qualifies. Both branches use the "divider" layout id, so the MotionLayout
        // puts whichever one is shown in the same slot.
        isTextToSpeechEnabled && (stepText.isNotEmpty() || !materials.isNullOrEmpty() || !tools.isNullOrEmpty()) -> {
            // Draws from playerStateDelegate's action, current position and total duration. Play
            // goes through StepPagerContentPlayAction, which gets the step, its text, materials
            // and tools. Slider drags go to StepSeekHandler. Both handlers are built with
            // stepsScreenViewModel.
            VoiceOverSlider(
                modifier = Modifier.layoutId("divider"),
                onPlay = StepPagerContentPlayAction(
                    stepsScreenViewModel,
                    step,
                    isMaterialsStep,
                    materials,
                    tools,
                    stepText,
                    playerStateDelegate,
                    lessonDefinitionState,
                ),
                onValueChange = StepSeekHandler(stepsScreenViewModel),
                currentState = playerStateDelegate.value.playerAction,
                currentPosition = playerStateDelegate.value.currentPosition,
                duration = playerStateDelegate.value.totalDuration
            )

        }

        // Fallback when no slider is shown: portrait gets a plain 1 dp divider, while landscape
        // emits nothing under the "divider" id.
        isPortrait -> {
            HorizontalDivider(
                modifier = Modifier.layoutId("divider"),
                color = AppTheme.colors.color_system_primary_100,
                thickness = 1.dp
            )
        }

    }

    //dynamic content scroll
    Column(
        modifier =
            Modifier
                .layoutId("step_description")
                .verticalScroll(rememberScrollState(), !isLocked)
    ) {

        // A materials step lists its materials and tools here instead of step text; either way,
        // the column scrolls vertically only while the step is unlocked.
        if (isMaterialsStep) {
            MaterialsContent(
                materials = materials,
                tools = tools
            )
        } else {
            // linkify turns links found in stepText into clickable text, tagged with the
            // LessonStepDescription source and the lesson definition id. Link taps are passed to
            // StepPagerContentTrafficHandler, which is built with guideInfoViewModel.
            Text(
                text = stepText.linkify(
                    context = context,
                    source = EExternalTrafficSource.LessonStepDescription,
                    sourceId = lessonDefinitionState.value.lessonDefinitionId,
                    onLinkWithMeta = StepPagerContentTrafficHandler(guideInfoViewModel)
                ),
                modifier = Modifier,
                style = AppTheme.typography.regular,
                color = AppTheme.colors.color_text_main_100,
            )
        }
    }
}
