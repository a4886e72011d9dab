/*
 * Renders one lesson step screen: a ConstraintLayout holding the paged step content, a close
 * button, a preview card with optional pagination and scrim, and a footer that depends on
 * orientation, with dialogs and a tooltip drawn above it. State is read from flows on three view
 * models at the top. The pager's current page is pushed back into those view models by an effect,
 * and the resulting active step picks which step, tips and resource the rest of the layout uses.
 * Portrait puts the footer at the bottom, landscape at the end edge. Dialogs and the tooltip are
 * emitted after the layout so they draw on top of it.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.components.CustomerSupportView
import com.welleto.presentation.common.components.FullScreenDialog
import com.welleto.presentation.common.components.ImageOverlayButton
import com.welleto.presentation.common.components.PermissionsPopup
import com.welleto.presentation.common.states.DialogType
import com.welleto.presentation.common.states.StepSectionInfo
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.StepFooterLandscape
import com.welleto.presentation.ui.stepsScreen.components.steps.StepFooterPortrait
import com.welleto.presentation.ui.stepsScreen.components.steps.StepPagination
import com.welleto.presentation.ui.stepsScreen.components.tooltips.Tooltip
import com.welleto.presentation.util.isTablet
import com.welleto.presentation.util.shadow
import com.welleto.R

/**
 * Emits nothing when steps is empty. isLocked hides the close button, disables both footers and is
 * passed as isScrollLocked to the pager content. guideInfoViewModel must be supplied by the
 * caller, while the other two view models default to Hilt instances from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun StepLayout(
    pagerState: PagerState,
    steps: List<LessonStepDto>,
    guideInfoViewModel: GuideInfoViewModel,
    isLocked: Boolean = false,
    stepsScreenViewModel: StepsScreenViewModel = hiltViewModel(),
    tooltipViewModel: TooltipViewModel = hiltViewModel(),
) {

    // Each flow is read as a snapshot value, so any emission from any of these flows recomposes
    // the whole function.
    val stepsState = stepsScreenViewModel.stepsState.collectAsState().value
    val tooltipState = tooltipViewModel.tooltipState.collectAsState().value
    val lessonDefinitionState = guideInfoViewModel.lessonDefinitionState.collectAsState().value
    val lessonVersionState = guideInfoViewModel.lessonVersionState.collectAsState().value
    val appConfigurationState = guideInfoViewModel.appConfigurationState.collectAsState().value
    val guideUIState = guideInfoViewModel.guideUIState.collectAsState().value

    val orientation = LocalConfiguration.current.orientation
    // Every orientation other than portrait, including undefined, takes the landscape branches
    // below.
    val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
    val isTablet = isTablet()

    val navController = LocalNavController.current
    val appContext = LocalContext.current

    // The step shown here comes from the view model's activeStep, not straight from the pager. If
    // that index is out of range, the first step is used, for example activeStep -1 or 5 with 3
    // steps. An empty list returns before any UI is emitted, so everything below may assume at
    // least one step.
    val step = if (steps.isEmpty()) {
        return
    } else if (stepsState.activeStep < 0 || stepsState.activeStep >= steps.size) {
        steps.firstOrNull() ?: return
    } else {
        steps[stepsState.activeStep]
    }
    // Compares the raw activeStep with the last pager page. With pageCount 5, only activeStep 4
    // gives true, and an out-of-range index that fell back to the first step gives false.
    val isFinishingStep = (stepsState.activeStep == pagerState.pageCount - 1)
    val stepTips = step.tips
    val stepResources = step.resources
    val resource = stepResources?.firstOrNull()
    // An index with no matching tip yields null, which keeps the tooltip overlay at the bottom
    // hidden even when the tooltip is flagged open.
    val tip = stepTips?.getOrNull(tooltipState.tooltipIndex)

    // Section info needs the lesson version's groups; when they are null or empty the pager
    // content receives null.
    val stepSectionInfo: StepSectionInfo? = if (steps.isNotEmpty()) {
        val groups = lessonVersionState.groups
        if (groups.isNullOrEmpty()) {
            null
        } else {
            stepsScreenViewModel.getStepSectionInfo(
                steps = steps,
                groups = groups,
                hasMaterials = guideUIState.hasMaterials
            )
        }
    } else null

    // Restarts on every page change, first updating the lesson navigation info and then the active
    // step. activeStep therefore follows the pager only after the view model emits, so the frame
    // drawn right after a swipe can still show the previous step.
    LaunchedEffect(pagerState.currentPage) {
        try {
            guideInfoViewModel.updateLessonNavInfo(pagerState.currentPage)
            stepsScreenViewModel.updateActiveStep(pagerState.currentPage)
        } catch (
            e: Exception
        ) {

        }
    }

    // Runs on first composition and on every open/close of the tooltip, so the player is disabled
    // exactly while a tooltip is open.
    LaunchedEffect(tooltipState.isTooltipOpen) {
        stepsScreenViewModel.togglePlayerEnabled(!tooltipState.isTooltipOpen)
    }

    // Status bar insets are applied only in portrait; in landscape the content runs up to the top
    // edge.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .then(if (isPortrait) Modifier.statusBarsPadding() else Modifier)
    ) {

        // Refs may be linked before the composable that owns them is emitted, as content links to
        // footer here. Drawing follows emission order: content, close, scrim, preview card,
        // pagination and footer, so the scrim dims the content and close button but not the
        // preview, pagination or footer.
        val (content, close, previewImage, footer, stepPagination, imageOverLay) = createRefs()
        // Guidelines 24dp from the top and start edges place the close button.
        val topGuide = this.createGuidelineFromTop(24.dp)
        val startGuide = this.createGuidelineFromStart(24.dp)

        // In portrait the content fills the space from the top down to the footer's top; in
        // landscape it fills from the start edge to the footer's start, so the footer never
        // overlaps it.
        StepPagerContent(
            pagerState,
            steps = steps,
            info = stepSectionInfo,
            guideInfoViewModel = guideInfoViewModel,
            modifier = if (isPortrait)
                Modifier.constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footer.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            else
                Modifier.constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(footer.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            isScrollLocked = isLocked,
            pauseOnPause = appConfigurationState.isTextToSpeechEnabled
        )

        // Hidden while a tooltip is open or the screen is locked. It is much more visible on the
        // last step (alpha 0.6) than elsewhere (0.1). Its click handler is whatever
        // LogLessonQuitAndGoBack returns when called during composition with the current step and
        // lesson state.
        if (!tooltipState.isTooltipOpen && !isLocked) {
            ImageOverlayButton(
                icon = ImageVector.vectorResource(R.drawable.option_close),
                alpha = if (isFinishingStep) 0.6f else 0.1f,
                modifier = Modifier.constrainAs(close) {
                    top.linkTo(topGuide)
                    start.linkTo(startGuide)
                },
                onClick = LogLessonQuitAndGoBack(
                    isFinishingStep,
                    step,
                    appContext,
                    navController,
                    guideInfoViewModel,
                    lessonDefinitionState
                ))
        }

        // This scrim covers the whole layout while the preview is expanded. Tapping anywhere on it
        // collapses the preview, and indication = null suppresses the ripple.
        if (stepsState.isPreviewExpanded) {
            Box(
                modifier = Modifier
                    .constrainAs(imageOverLay) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .background(color = AppTheme.colors.color_image_overlay_primary_60)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = CollapsePreview(stepsScreenViewModel))
            )
        }

        // An empty white card with a shadow behind the footer. Its leading edge follows the
        // pagination when the preview is expanded and the footer otherwise, so it grows to frame
        // the pagination row. Only the corners facing the content are rounded.
        Box(
            modifier =
                (if (isPortrait)
                    Modifier.constrainAs(previewImage) {
                        // Collapsed, the top edge is footer.top and the card sits just behind the
                        // footer; expanded, it moves up to stepPagination.top. Landscape does the
                        // same with start edges.
                        top.linkTo(if (stepsState.isPreviewExpanded) stepPagination.top else footer.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                else
                    Modifier.constrainAs(previewImage) {
                        start.linkTo(if (stepsState.isPreviewExpanded) stepPagination.start else footer.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    })
                    .shadow(
                        AppTheme.colors.color_system_primary_20,
                        8.dp,
                        8.dp,
                    )
                    .background(
                        color = Color.White, shape = if (isPortrait)
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp
                            )
                        else
                            RoundedCornerShape(
                                topStart = 8.dp,
                                bottomStart = 8.dp
                            )
                    )
        )

        // screen pagination
        if (stepsState.isPreviewExpanded && steps.isNotEmpty()) {

            // Padding is applied before constrainAs, so the 24dp gap sits on the side facing the
            // content and the card's edge, which is linked to the pagination edge, leaves that
            // margin around the row.
            val paginationModifier = if (isPortrait) {
                Modifier
                    .padding(top = 24.dp)
                    .constrainAs(stepPagination) {
                        bottom.linkTo(footer.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            } else {
                Modifier
                    .padding(start = 24.dp)
                    .constrainAs(stepPagination) {
                        end.linkTo(footer.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            }
            StepPagination(
                modifier = paginationModifier,
                pagerState = pagerState,
                steps = steps,
                guideInfoViewModel = guideInfoViewModel
            )
        }

        // The landscape footer is pinned to the end edge and spans the full height on phones, but
        // wraps its height on tablets and stays centered between top and bottom. The portrait
        // footer below is pinned to the bottom, full width on phones and centered at its own width
        // on tablets, and only it gets navigation-bar padding.
        if (!isPortrait)
            StepFooterLandscape(
                pagerState = pagerState,
                steps = steps,
                showAaqButton = appConfigurationState.askAQuestionAvailable,
                lessonId = lessonDefinitionState.lessonDefinitionId.toString(),
                lessonName = lessonDefinitionState.lessonDefinitionName.toString(),
                hasAAQPermission = HasAskQuestionPermission(guideInfoViewModel),
                aaqPermissionAction = ShowAskQuestionAlert(guideInfoViewModel),
                modifier = Modifier.constrainAs(footer) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = if (isTablet) Dimension.wrapContent else Dimension.fillToConstraints
                },
                enabled = !isLocked
            )
        else
            StepFooterPortrait(
                pagerState = pagerState,
                steps = steps,
                showAskQuestion = appConfigurationState.askAQuestionAvailable,
                lessonId = lessonDefinitionState.lessonDefinitionId.toString(),
                lessonName = lessonDefinitionState.lessonDefinitionName.toString(),
                hasAAQPermission = HasAskQuestionPermissionAgain(guideInfoViewModel),
                aaqPermissionAction = ShowAskQuestionAlertAgain(guideInfoViewModel),
                modifier = Modifier
                    .constrainAs(footer) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = if (isTablet) Dimension.wrapContent else Dimension.fillToConstraints
                    }
                    .navigationBarsPadding(),
                enabled = !isLocked
            )
    }

    // The shown step's id is passed. A contactUs tooltip opens the same dialog.
    if (stepsState.showDialog || tooltipState.showAaqDialog)
        // Dismissing clears both the screen's dialog flag and the tooltip's ask-a-question flag,
        // because either one keeps the dialog visible.
        CustomerSupportView(
            onDismiss = {
                stepsScreenViewModel.updateShowDialog(false)
                tooltipViewModel.updateShowAaqDialog(false)
            },
            dialogType = DialogType.aaq,
            lessonDefinitionId = lessonDefinitionState.lessonDefinitionId,
            lessonVersionId = lessonDefinitionState.lessonVersionId,
            lessonStepId = step.stepId
        )

    // Requires both the alert flag and a non-null permission, so a flag set without a permission
    // shows nothing.
    if (guideUIState.showPermissionsAlert && guideUIState.alertPermission != null)
        PermissionsPopup(
            onDismiss = {
                guideInfoViewModel.dismissAlert()
            },
            isUserRegistered = guideInfoViewModel.isUserRegistered(),
            permission = guideUIState.alertPermission
        )

    // The expanded view uses the step's first resource, with an empty url and null type when the
    // step has none, and the same tooltip index as the overlay below to pick its current tip.
    if (stepsState.isImageExpanded) {
        FullScreenDialog(
            onDismiss = {
                stepsScreenViewModel.updateIsImageExpanded(false)
            },
        ) {
            ExpandedStepView(
                resource?.url ?: "",
                resource?.type,
                { stepsScreenViewModel.updateIsImageExpanded(false) },
                step,
                lessonDefinitionState.lessonVersionId,
                stepTips,
                stepTips?.getOrNull(tooltipState.tooltipIndex),
                appConfigurationState.isTextToSpeechEnabled,
                { source, url -> guideInfoViewModel.reportExternalTraffic(source, url) }
            )
        }
    }

    // Drawn last, so it covers both the layout and the dialogs emitted above it. It sits inside
    // the safe drawing insets with 29dp vertical padding, at the top in portrait and centered in
    // landscape. Closing it also unhides icons, and the effect watching isTooltipOpen re-enables
    // the player.
    if (tooltipState.isTooltipOpen && tip != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .padding(vertical = 29.dp),
            contentAlignment = if (isPortrait) Alignment.TopCenter else Alignment.Center
        ) {
            Tooltip(
                onClose = {
                    tooltipViewModel.updateIsTooltipOpen(false)
                    tooltipViewModel.updateHideIcons(false)
                },
                tooltip = tip,
                title = lessonDefinitionState.lessonVersionId,
                pauseOnPause = appConfigurationState.isTextToSpeechEnabled,
                onExternalLinkClick = guideInfoViewModel::reportExternalTraffic,
            )
        }
    }
}
