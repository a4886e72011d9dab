package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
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
import androidx.constraintlayout.compose.MotionLayout
import androidx.media3.exoplayer.ExoPlayer
import com.welleto.R
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.structures.ContainerSize
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.MaterialsContent
import com.welleto.presentation.ui.stepsScreen.components.steps.SectionStepLabel
import com.welleto.presentation.ui.stepsScreen.components.steps.StepHeader
import com.welleto.presentation.ui.stepsScreen.components.steps.VoiceOverSlider
import com.welleto.presentation.util.linkify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Emits one full-size lazy item per step, so item index and pager page line up. The page equal to
 * stepsState's activeStep is the only one shown expanded.
 */
fun LazyListScope.StepPagerContent(
    pagerState: PagerState,
    steps: List<LessonStepDto>,
    isPortrait: Boolean,
    lessonDefinitionState: LessonDefinitionState,
    exoPlayer: ExoPlayer,
    sectionsState: State<List<SectionState>>,
    stepsState: State<StepsState>,
    playerStateDelegate: State<AudioPlayerState>,
    stepsScreenViewModel: StepsScreenViewModel,
    guideInfoViewModel: GuideInfoViewModel,
    scope: CoroutineScope,
    anchoredDraggableState: AnchoredDraggableState<PanelState>,
    contentContainerSize: ContainerSize,
    isTextToSpeechEnabled: Boolean,
    context: Context,
    isLocked: Boolean
) {
    // Keys come from step.id, so each item keeps its remembered state when the list changes.
    // Compose rejects duplicate keys, so two steps sharing an id would throw.
    itemsIndexed(steps, key = { _, item -> "pager_content_${item.id}" }) { index, step ->

        val currentPage = pagerState.currentPage
        val isMaterialsStep = step.isMaterialsStep

        // The first section whose stepsGroup holds this step's uuid is used. When no section
        // matches, section is null.
        val section = sectionsState.value.find { it.stepsGroup.any { group -> group.uuid == step.uuid } }

        // sectionInfo can be null, and the landscape step label below is skipped in that case.
        val sectionInfo = StepSectionInfo.fromSectionAndStep(section, step)
        val sectionName = sectionInfo?.sectionName
        val stepText = step.content
        val materials = step.materials
        val tools = step.tools


        // The scene and progress switch between the portrait and landscape layouts and between
        // expanded and collapsed. The side padding is applied only in landscape, and the last step
        // gets its own end padding. The header drags vertically only in portrait and only when not
        // locked.
        MotionLayout(
            motionScene = layoutConstraints(
                isPortrait
            ),
            progress = transition(
                isExpanded = pagerState.currentPage == stepsState.value.activeStep,
                isPortrait = isPortrait
            ),
            modifier = Modifier
                .fillParentMaxSize()
                .padding(
                    end = if (!isPortrait) getEndPadding(index, isLastStep = steps.size == index + 1, isPortrait = isPortrait) else 0.dp,
                    start = if (!isPortrait) getStartPadding(index) else 0.dp,
                )
        ) {

            // Step media container
            StepHeader(
                step = step,
                lessonDefinitionId = lessonDefinitionState.lessonDefinitionId.toString(),
                lessonName = lessonDefinitionState.lessonDefinitionName.toString(),
                isMoving = pagerState.isScrollInProgress,
                exoPlayer = exoPlayer,
                onPauseVideo = { guideInfoViewModel.markAsFinished(it, lessonDefinitionState.lessonDefinitionId) },
                isExpanded = (currentPage == stepsState.value.activeStep),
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
                // This is shown only in landscape, only for a step that has a section, and hidden
                // while locked.
                SectionStepLabel(
                    modifier = Modifier.layoutId("step_label"),
                    isMaterialsStep = isMaterialsStep,
                    sectionName = sectionInfo.sectionName,
                    sectionCurrStep = sectionInfo.sectionCurrStep,
                    sectionNr = sectionInfo.sectionNr
                )
            }


            // Drag Handle for Landscape
            if (!isPortrait) {
                // The landscape side handle drags horizontally and toggles on tap. Both are
                // disabled while locked.
                Box(
                    modifier = Modifier
                        .layoutId("drag_container")
                        .anchoredDraggable(anchoredDraggableState, Orientation.Horizontal, !isLocked)
                        .clickable(enabled = !isLocked, indication = null, interactionSource = remember { MutableInteractionSource() }) {
                            // animateTo suspends, so the toggle runs in the passed-in scope rather
                            // than inside the click callback.
                            scope.launch {
                                // From Collapsed the panel goes to Expanded, and from any other
                                // state it goes to Collapsed.
                                val target = if (anchoredDraggableState.currentValue == PanelState.Collapsed) PanelState.Expanded else PanelState.Collapsed
                                anchoredDraggableState.animateTo(target)
                            }
                        }

                )
            }

            // Top Grabber Handle (Both orientations)
            Box(
                modifier = Modifier
                    .layoutId("image_handle")
                    .fillMaxSize()
                    .anchoredDraggable(anchoredDraggableState, if (isPortrait) Orientation.Vertical else Orientation.Horizontal, !isLocked)
                    .clickable(enabled = !isLocked, indication = null, interactionSource = remember { MutableInteractionSource() }) {
                        // The same toggle as the side handle. The drag axis follows orientation:
                        // vertical in portrait, horizontal in landscape.
                        scope.launch {
                            val target = if (anchoredDraggableState.currentValue == PanelState.Collapsed)
                                PanelState.Expanded else PanelState.Collapsed
                            anchoredDraggableState.animateTo(target)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The grip bar turns with the drag axis: 32×4 dp in portrait and 4×32 dp in
                // landscape.
                HorizontalDivider(
                    modifier = Modifier
                        .size(width = if (isPortrait) 32.dp else 4.dp, height = if (isPortrait) 4.dp else 32.dp)
                        .background(color = AppTheme.colors.color_system_primary_100, shape = RoundedCornerShape(8.dp))
                        .border(width = 1.dp, color = AppTheme.colors.color_system_primary_100, shape = RoundedCornerShape(8.dp)),
                )
            }

            // Section Name for Portrait
            if (isPortrait) {
                // This appears only in portrait, where no separate step label is shown.
                Box(
                    modifier = Modifier
                        .layoutId("section_name"),
                    contentAlignment = Alignment.Center
                ) {
                    // Regular steps read like "Name : <step> 2/5", using the step's position and
                    // count within its section. Materials steps show the materials title instead.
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
                // Branch order matters. When text-to-speech is on and there is any text, materials
                // or tools to read, the slider takes the "divider" slot in either orientation.
                isTextToSpeechEnabled && (stepText.isNotEmpty() || !materials.isNullOrEmpty() || !tools.isNullOrEmpty()) -> {
                    VoiceOverSlider(
                        modifier = Modifier.layoutId("divider"),
                        onTogglePlayPause = {

                            stepsScreenViewModel.togglePlayPause(
                                step = step,
                                isMaterialsStep = isMaterialsStep,
                                materials = materials,
                                tools = tools,
                                stepText = stepText,
                                playerState = playerStateDelegate,
                                lessonDefinitionState = lessonDefinitionState,
                            )
                        },
                        onSeek = { value ->
                            stepsScreenViewModel.seekTo(value)
                        },
                        playerAction = playerStateDelegate.value.playerAction,
                        currentPosition = playerStateDelegate.value.currentPosition,
                        totalDuration = playerStateDelegate.value.totalDuration
                    )

                }

                // This is reached only when the slider is not shown. In landscape nothing fills
                // the "divider" slot.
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

                // Materials steps list their materials and tools in place of the step text.
                if (isMaterialsStep) {
                    MaterialsContent(
                        materials = materials,
                        tools = tools
                    )
                } else {
                    // Links in the step text are tagged as coming from the lesson step description
                    // for this lesson, and each tap is reported to guideInfoViewModel.
                    Text(
                        text = stepText.linkify(
                            context = context,
                            sourceName = EExternalTrafficSource.LessonStepDescription,
                            lessonDefinitionId = lessonDefinitionState.lessonDefinitionId,
                            onLinkTap = guideInfoViewModel::injectClickExternalLinkDescription
                        ),
                        modifier = Modifier,
                        style = AppTheme.typography.regular,
                        color = AppTheme.colors.color_text_main_100,
                    )
                }
            }


        }

    }
}
