package com.welleto.presentation.ui.stepsScreen.components.steps

import android.os.Bundle
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.launch

/**
 * Footer section for portrait orientation with step navigation controls
 *
 * Features:
 * - Previous/Next step navigation buttons
 * - Step counter display (current/total)
 * - Lesson overview preview toggle
 * - "Ask a Question" button for AAQ (Ask a Question) functionality
 * - Permission-based access control for AAQ feature
 * - Analytics tracking for user interactions
 * - Debouncing of back navigation from the first step
 *
 * @param pagerState Current pager state for step navigation
 * @param steps Lesson steps
 * @param showAskQuestion Flag to show/hide the AAQ button
 * @param lessonId Unique lesson identifier for analytics
 * @param lessonName Lesson name for analytics tracking
 * @param hasAAQPermission Function to check AAQ permission
 * @param aaqPermissionAction Callback for AAQ permission actions
 * @param modifier Modifier for layout customization
 * @param enabled Flag to enable/disable component interactions
 * @param model StepsScreenViewModel for state management (injected by Hilt)
 */
@Composable
fun StepFooterPortrait(
    pagerState: PagerState,
    steps: List<LessonStepDto>,
    showAskQuestion: Boolean,
    lessonId: String,
    lessonName: String,
    hasAAQPermission: () -> Boolean,
    aaqPermissionAction: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    model: StepsScreenViewModel = hiltViewModel(),
) {
    // Collect UI state for step data and lesson preview state
    val uiState = model.stepsState.collectAsState()

    // Navigation and context setup
    val navController = LocalNavController.current
    val context = LocalContext.current

    // Safe calculation with bounds checking
    val currentStepId =
        if (uiState.value.activeStep >= 0 && uiState.value.activeStep < steps.size) {
            // The counter follows the view model's activeStep, not pagerState.currentPage. An
            // index of -1, or any index when steps is empty, gives 0 instead of throwing.
            steps[uiState.value.activeStep].stepId
        } else {
            0
        }

    val coroutineScope = rememberCoroutineScope()

    // Debouncing for long button holds
    val lastNavigationTime = remember { mutableLongStateOf(0L) }
    // The debounce window only blocks presses made while on page 0. The timestamp is updated on
    // every accepted press, on any page. So pressing back on page 1 and again within 1000 ms on
    // page 0 ignores the second press. This keeps a held button from scrolling to the first step
    // and then also leaving the screen.
    val DEBOUNCE_DELAY = 1000L // 1 second

    Column(
        modifier = modifier.padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Turning page component
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Previous button - Navigate to previous step or back
            FillButton(
                onClick = {
                    // Debounce back navigation from the first step (especially on hold)
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastNavigationTime.longValue < DEBOUNCE_DELAY && pagerState.currentPage == 0) {
                        // Too soon after last navigation, ignore
                        return@FillButton
                    }
                    lastNavigationTime.longValue = currentTime

                    try {
                        // If anything in this block throws, the click ends there and no analytics
                        // event is logged for it.
                        if (pagerState.currentPage == 0) {
                            // Cannot go back from first step, navigate to previous screen
                            if (navController.previousBackStackEntry != null) {
                                // With no previous back stack entry, nothing happens, but the
                                // previous-arrow event is still logged.
                                navController.popBackStack()
                            }
                        } else {
                            // Navigate to previous step
                            val previousPage = pagerState.currentPage - 1
                            // The target page is computed before launching the animation, so it
                            // does not depend on when the coroutine starts.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(
                                    page = previousPage,
                                    animationSpec = spring()
                                )
                            }
                        }

                        // Track navigation analytics
                        val bundle = Bundle().apply {
                            putString(AnalyticsParams.lesson_definition_id.value, lessonId)
                            putString(AnalyticsParams.lesson_name.value, lessonName)
                        }

                        // The event name depends on whether the lesson overview is expanded at the
                        // moment of the click.
                        if (uiState.value.isPreviewExpanded) {
                            context.logEvent(
                                AnalyticsConstants.lesson_overview_arrow_previous.value,
                                bundle
                            )
                        } else {
                            context.logEvent(
                                AnalyticsConstants.lesson_arrow_previous.value,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        // Handle navigation errors silently
                    }
                },
                modifier = Modifier
                    .height(35.dp)
                    .weight(1f),
                icon = ImageVector.vectorResource(R.drawable.orientation_left),
                enabled = enabled
            )

            // The counter shows the active step's stepId, not its position. The total counts only
            // steps whose stepId is not 0. For example, ids [0, 1, 2, 3] with the step of id 2
            // active give "2 | 3". If the id is 0 or activeStep is out of range, the counter shows
            // "...".
            val activeStepTitle = if (currentStepId == 0) {
                "..."
            } else {
                "$currentStepId | ${steps.filter { it.stepId != 0 }.size}"
            }

            // Step counter - Shows current step and total steps, toggles the lesson overview
            FillButton(
                onClick = {
                    // Track overview state change analytics
                    val bundle = Bundle().apply {
                        putString(AnalyticsParams.lesson_definition_id.value, lessonId)
                        putString(AnalyticsParams.lesson_name.value, lessonName)
                    }

                    if (!uiState.value.isPreviewExpanded) {
                        // These events describe the change about to happen, so they are chosen
                        // from the state before the toggle below.
                        context.logEvent(AnalyticsConstants.open_lesson_overview.value, bundle)
                    } else {
                        context.logEvent(AnalyticsConstants.close_lesson_overview.value, bundle)
                    }

                    // Update preview expansion state
                    model.updateIsPreviewExpanded(!uiState.value.isPreviewExpanded)
                },
                modifier = Modifier
                    .height(35.dp)
                    .width(98.dp),
                enabled = enabled,
                text = activeStepTitle,
            )

            // Next button - Navigate to next step
            FillButton(
                onClick = {
                    coroutineScope.launch {
                        // currentPage is read when the coroutine runs. This button is disabled on
                        // the last page, so from a settled page the target never passes the last
                        // index.
                        pagerState.animateScrollToPage(
                            page = pagerState.currentPage + 1,
                            animationSpec = spring()
                        )
                    }

                    // Track navigation analytics
                    val bundle = Bundle().apply {
                        putString(AnalyticsParams.lesson_definition_id.value, lessonId)
                        putString(AnalyticsParams.lesson_name.value, lessonName)
                    }

                    if (uiState.value.isPreviewExpanded) {
                        context.logEvent(
                            AnalyticsConstants.lesson_overview_arrow_next.value,
                            bundle
                        )
                    } else {
                        context.logEvent(
                            AnalyticsConstants.lesson_arrow_next.value,
                            bundle
                        )
                    }
                },
                modifier = Modifier
                    .height(35.dp)
                    .weight(1f),
                enabled = (pagerState.currentPage != steps.size - 1) && enabled,
                icon = ImageVector.vectorResource(R.drawable.orientation_right)
            )
        }

        // Ask a Question button - Only shown when showAskQuestion is set
        if (showAskQuestion) {
            // Like the next button, this is disabled on the last page.
            FillButton(
                onClick = {
                    // Track AAQ button click analytics
                    val bundle = Bundle().apply {
                        putString(AnalyticsParams.lesson_definition_id.value, lessonId)
                        putString(AnalyticsParams.lesson_name.value, lessonName)
                        // This value is the zero-based pager page, unlike the stepId shown in the
                        // counter.
                        putString(AnalyticsParams.step.value, "${pagerState.currentPage}")
                    }
                    context.logEvent(AnalyticsConstants.lesson_aaq_click.value, bundle)

                    val hasPermission = hasAAQPermission.invoke()

                    if (!hasPermission) {
                        // Without permission, only the permission action runs and the dialog stays
                        // closed. The click event above is logged in both cases.
                        aaqPermissionAction.invoke()
                    } else {
                        // Show AAQ dialog
                        model.updateShowDialog(true)
                    }
                },
                modifier = Modifier
                    .height(35.dp)
                    .fillMaxWidth(),
                enabled = (pagerState.currentPage != steps.size - 1) && enabled,
                icon = ImageVector.vectorResource(R.drawable.ask_question),
                text = stringResource(R.string.button_ask_question)
            )
        }
    }
}
