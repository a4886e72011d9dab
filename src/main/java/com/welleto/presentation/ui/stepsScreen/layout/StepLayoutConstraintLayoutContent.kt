/*
 * Lays out the lesson steps screen inside a ConstraintLayoutScope. It places a pager of steps, an
 * optional close button, a dimming overlay with a step preview strip when the preview is expanded,
 * a white footer background, and a portrait or landscape footer. Each Content call resets the
 * scope, creates new refs, and chooses constraint lambdas by orientation. Screen, tooltip,
 * configuration and lesson state are read during composition, so a change to any of them
 * recomposes the content. After each applied composition, a SideEffect hands the filled scope, the
 * start and end state, and the channel to stepLayoutSideEffect.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavHostController
import com.welleto.R
import com.welleto.data.network.models.response.AppConfiguration
import com.welleto.data.network.models.response.LessonDefinitionDto
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.states.TooltipState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.StepsScreenState
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.StepFooterLandscape
import com.welleto.presentation.ui.stepsScreen.components.steps.StepFooterPortrait
import com.welleto.presentation.ui.stepsScreen.components.steps.StepPagination
import com.welleto.presentation.util.shadow
import kotlinx.coroutines.channels.Channel

/**
 * Holds everything one layout pass needs. The first five parameters are the constraint-layout
 * plumbing; the rest are screen data, view models and navigation passed through to the child
 * composables.
 */
internal class StepLayoutConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isPortrait: Boolean,
    private val pagerState: PagerState,
    private val steps: List<LessonStepDto>,
    private val sectionInfo: StepSectionInfo,
    private val guideInfoViewModel: GuideInfoViewModel,
    private val isLocked: Boolean,
    private val lessonDefinitionState: State<LessonDefinitionDto>,
    private val isFinishingStep: Boolean,
    private val currentStep: LessonStepDto,
    private val context: Context,
    private val navController: NavHostController,
    private val stepsScreenViewModel: StepsScreenViewModel,
    private val stepsState: State<StepsScreenState>,
    private val isTablet: Boolean,
    private val appConfiguration: State<AppConfiguration>,
    private val tooltipState: State<TooltipState>
) {
    @Composable
    fun Content() {
        // contentTracker is written on every pass so code reading it can see that content ran
        // again. compositionSource moves from Unknown to Content only, and is left alone once it
        // holds anything else.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass recorded in the scope, so the refs and guidelines below
        // start from a fresh state instead of piling up across recompositions.
        scope.reset()
        with(scope) {
            // The ref named stepPagination is used for the footer further down, and StepPagination
            // itself is placed with stepPreview. Keep that pairing in mind when changing
            // constraints.
            val (pagerContent, closeButton, footerBackground, stepPagination, stepPreview, previewOverlay) = createRefs()
            // Both 24 dp guidelines exist only to anchor the close button.
            val createGuidelineFromTop = createGuidelineFromTop(24.dp)
            val createGuidelineFromStart = createGuidelineFromStart(24.dp)
            // In portrait, StepPaginationLinkConstraint fills from the parent top down to the
            // footer's top edge. Each lambda is remembered on the ref so the same instance is
            // reused while the ref stays equal.
            val modifier: Modifier = if (isPortrait) {
                Modifier
                    .constrainAs(pagerContent, remember(stepPagination) {
                        StepPaginationLinkConstraint(stepPagination)
                    })
            } else {
                Modifier
                    .constrainAs(pagerContent, remember(stepPagination) {
                        stepLayoutConstraint3_2_1(stepPagination)
                    })
            }
            // Reading appConfiguration.value here ties this pass to the text-to-speech setting, so
            // toggling it recomposes the pager.
            StepPagerContent(
                pagerState,
                steps,
                sectionInfo,
                guideInfoViewModel,
                modifier,
                isLocked,
                appConfiguration.value.isTextToSpeechEnabled
            )
            // The close button shows only when no tooltip is open and the lesson is not locked. If
            // either check fails, no closeButton constraints are recorded in this pass.
            if (!tooltipState.value.isTooltipOpen && !isLocked) {
                ImageOverlayButton(
                    modifier = Modifier.constrainAs(
                        closeButton, remember(
                            createGuidelineFromTop,
                            createGuidelineFromStart
                        ) {
                            stepLayoutConstraint3_3_1(
                                createGuidelineFromTop,
                                createGuidelineFromStart
                            )
                        }),
                    onClick = remember(
                        lessonDefinitionState,
                        isFinishingStep,
                        currentStep,
                        context,
                        navController,
                        guideInfoViewModel
                    ) {
                        // lessonDefinitionState is handed over as the State object rather than its
                        // current value. The remembered handler is rebuilt only when one of the
                        // listed keys changes.
                        stepLayoutAction3_4_1(
                            isFinishingStep,
                            currentStep,
                            context,
                            navController,
                            guideInfoViewModel,
                            lessonDefinitionState
                        )
                    },
                    icon = ImageVector.vectorResource(R.drawable.option_close),
                    opacityFactor = if (isFinishingStep) 0.6f else 0.1f
                )
            }
            // The preview overlay exists only while the preview is expanded. Its modifier order is
            // constrain, then tint with the 60 overlay colour, then clickable, so the tinted area
            // is what receives clicks.
            if (stepsState.value.isPreviewExpanded) {
                val modifier2 = Modifier.constrainAs(
                    previewOverlay, remember { stepLayoutConstraint3_5_1 })
                val modifier3 = modifier2.background(
                    AppTheme.colors.color_image_overlay_primary_60,
                    RectangleShape
                )
                // indication is null, so tapping the overlay shows no ripple. The interaction
                // source is remembered so it survives recomposition.
                val interactionSource = remember { MutableInteractionSource() }
                val onOverlayClick = remember(stepsScreenViewModel) {
                    stepLayoutOverlayClick(stepsScreenViewModel)
                }
                val modifier4 = modifier3.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onOverlayClick
                )
                Box(modifier4)
            }
            // The keys are the stepsState object, not its value. The remembered lambda is rebuilt
            // only when a different State instance, or a different stepPreview or stepPagination
            // ref, arrives.
            val modifier5: Modifier = if (isPortrait) {
                val constrainScope = remember(
                    stepsState,
                    stepPreview,
                    stepPagination
                ) { stepLayoutConstraint3_8_1(stepPreview, stepPagination, stepsState) }
                Modifier.constrainAs(footerBackground, constrainScope)
            } else {
                val constrainScope2 = remember(
                    stepsState,
                    stepPreview,
                    stepPagination
                ) { stepLayoutConstraint3_9_1(stepPreview, stepPagination, stepsState) }
                Modifier.constrainAs(footerBackground, constrainScope2)
            }
            val color = AppTheme.colors.color_system_primary_20
            // Portrait rounds only the top two corners and landscape only the start-side corners,
            // each with an 8 dp radius.
            val shape = if (isPortrait) {
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            } else {
                RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
            }
            // The project's shadow modifier comes before the white background in the chain, and
            // the background uses the orientation-specific shape.
            Box(
                modifier5
                    .shadow(color, 8.dp, 8.dp)
                    .background(Color.White, shape)
            )
            // The preview strip needs the preview expanded and at least one step. With an empty
            // list nothing is composed, and stepPreview gets no constraints.
            if (stepsState.value.isPreviewExpanded && !steps.isEmpty()) {
                val modifier6: Modifier = if (isPortrait) {
                    // In portrait the 24 dp top padding is applied outside constrainAs, inside a
                    // 144 dp constrained box that sits directly above the footer.
                    Modifier.padding(top = 24.dp).constrainAs(
                        stepPreview, remember(
                            stepPagination
                        ) { StepPaginationPaddedConstraint(stepPagination) })
                } else {
                    Modifier.padding(start = 24.dp).constrainAs(
                        stepPreview, remember(
                            stepPagination
                        ) { stepLayoutConstraint3_11_1(stepPagination) })
                }
                StepPagination(modifier6, pagerState, steps, guideInfoViewModel)
            }
            // Both branches pass the same data to the footer. They differ in the footer
            // composable, the constraint lambda, and the navigation-bar inset, which is applied in
            // portrait only.
            if (isPortrait) {
                val footerModifier = Modifier.constrainAs(
                    stepPagination, remember(
                        isTablet
                    ) {
                        stepLayoutConstraint3_12_1(isTablet)
                    }).navigationBarsPadding()
                val aQuestionAvailable = appConfiguration.value.askAQuestionAvailable
                val localId = lessonDefinitionState.value.lessonDefinitionId.toString()
                val name = lessonDefinitionState.value.lessonDefinitionName.toString()
                // The footer receives the inverse of isLocked. A locked lesson is passed as not
                // subscribed.
                val isUserSubscribed = !isLocked
                // The Next and Finish handlers are rebuilt only when the guide view model instance
                // changes.
                val onNextClick = remember(
                    guideInfoViewModel
                ) { stepLayoutAction3_13_1(guideInfoViewModel) }
                val onFinishClick = remember(
                    guideInfoViewModel
                ) { stepLayoutAction3_14_1(guideInfoViewModel) }
                StepFooterPortrait(
                    pagerState,
                    steps,
                    aQuestionAvailable,
                    localId,
                    name,
                    onNextClick,
                    onFinishClick,
                    footerModifier,
                    isUserSubscribed
                )
            } else {
                val footerModifier2 = Modifier.constrainAs(
                    stepPagination, remember(isTablet) { stepLayoutConstraint3_15_1(isTablet) })

                val aQuestionAvailable2 = appConfiguration.value.askAQuestionAvailable
                val localId2 = lessonDefinitionState.value.lessonDefinitionId.toString()
                val name2 = lessonDefinitionState.value.lessonDefinitionName.toString()
                val isUserSubscribed2 = !isLocked
                val onNextClick2 =
                    remember(
                        guideInfoViewModel
                    ) { stepLayoutAction3_16_1(guideInfoViewModel) }

                val onFinishClick2 =
                    remember(
                        guideInfoViewModel
                    ) { stepLayoutAction3_17_1(guideInfoViewModel) }

                StepFooterLandscape(
                    pagerState,
                    steps,
                    aQuestionAvailable2,
                    localId2,
                    name2,
                    onNextClick2,
                    onFinishClick2,
                    footerModifier2,
                    isUserSubscribed2
                )
            }
        }
        // SideEffect runs after every successful composition, so all constraints recorded in scope
        // during this pass are complete before stepLayoutSideEffect runs. Its lambda is remembered
        // per scope and channel pair.
        SideEffect(
            remember(scope, channel) {
                stepLayoutSideEffect(scope, start, end, channel)
            }
        )
    }
}
