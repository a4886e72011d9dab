/*
 * Renders the landscape lesson-step controls as a vertical column: an optional ask-a-question
 * button, a previous arrow, a step counter that toggles the lesson overview, and a next arrow. The
 * composable reads the active step from the view model's stepsState and passes the pager state,
 * navigation controller, context and that State into private click handlers. Each handler logs an
 * analytics event with the lesson id and name in a Bundle, and most choose the event name by
 * whether the preview is expanded. The previous arrow debounces clicks with a remembered timestamp
 * and, on the first page, pops the back stack instead of scrolling.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.welleto.R
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.components.FillButton
import com.welleto.presentation.common.states.StepsState
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun StepFooterLandscape(
    pagerState: PagerState,
    steps: List<LessonStepDto>,
    showAaqButton: Boolean,
    lessonId: String,
    lessonName: String,
    hasAAQPermission: () -> Boolean,
    aaqPermissionAction: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    model: StepsScreenViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this footer whenever stepsState changes, so currentStepId and the
    // counter follow activeStep; the handlers receive the State object itself and read its value
    // at click time, not at composition.
    val stepsState = model.stepsState.collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current

    // Safely get the current step ID with bounds checking
    val currentStepId = if (stepsState.value.activeStep in steps.indices) {
        // For example, activeStep 2 with five steps yields steps[2].stepId, while activeStep 5 or
        // -1 falls through to 0.
        steps[stepsState.value.activeStep].stepId
    } else {
        // A 0 here also makes the counter button show the "..." placeholder instead of the
        // current/total pair.
        0 // Default value if index is out of bounds
    }

    val coroutineScope = rememberCoroutineScope()
    // Remembered so the last click time survives recomposition; starting at 0 means the first
    // click always passes the debounce check.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Milliseconds, compared against differences of System.currentTimeMillis in
    // previousArrowClick, which is the only handler that debounces.
    val debounceTime = 100

    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(horizontal = 24.dp)
    ) {

        if (showAaqButton) {
            // Uses the same last-page rule as the next arrow: with four steps it is disabled at
            // page 3; with an empty list the comparison is against -1, so only the enabled flag
            // applies.
            FillButton(
                onClick = {
                    aaqClick(
                        lessonId,
                        lessonName,
                        pagerState,
                        context,
                        hasAAQPermission,
                        aaqPermissionAction,
                        model
                    )
                },
                modifier = Modifier
                    .height(35.dp)
                    .width(44.dp),
                enabled = pagerState.currentPage != steps.size - 1 && enabled,
                icon = ImageVector.vectorResource(R.drawable.ask_question)
            )
        }
        // weight(1f) inside the Column makes both arrows share the vertical space left after the
        // fixed-height buttons equally.
        FillButton(
            onClick = {
                previousArrowClick(
                    lastClickTime,
                    pagerState,
                    navController,
                    coroutineScope,
                    lessonId,
                    lessonName,
                    context,
                    debounceTime,
                    stepsState
                )
            },
            modifier = Modifier
                .width(44.dp)
                .weight(1f),
            enabled = enabled,
            icon = ImageVector.vectorResource(R.drawable.orientation_left)
        )

        // Shows the current step's stepId over the number of counted steps; tapping it opens or
        // closes the lesson overview.
        FillButton(
            onClick = {
                previewToggleClick(
                    lessonId,
                    lessonName,
                    context,
                    model,
                    stepsState
                )
            },
            modifier = Modifier
                .width(44.dp)
                .height(80.dp),
            enabled = enabled,
            content = {
                if (currentStepId == 0) {
                    Text(
                        text = "...", // Placeholder for current step ID when it's 0
                        color = AppTheme.colors.color_secondary_100,
                        style = AppTheme.typography.accentSmall
                    )
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "$currentStepId",
                            color = AppTheme.colors.color_secondary_100,
                            style = AppTheme.typography.accentSmall
                        )
                        HorizontalDivider(
                            thickness = 2.dp,
                            color = AppTheme.colors.color_secondary_100,
                        )
                        // Steps whose stepId is 0 are left out of the total, the same value that
                        // triggers the placeholder; ids [0, 1, 2, 3] display a total of 3.
                        val excludedStepId = 0
                        val filteredSteps = steps.filter { it.stepId != excludedStepId }
                        Text(
                            text = "${filteredSteps.size}",
                            color = AppTheme.colors.color_secondary_100,
                            style = AppTheme.typography.accentSmall
                        )
                    }
                }
            })

        FillButton(
            onClick = {
                nextArrowClick(
                    coroutineScope,
                    lessonId,
                    lessonName,
                    context,
                    pagerState,
                    stepsState
                )
            },
            modifier = Modifier
                .width(44.dp)
                .weight(1f),
            enabled = pagerState.currentPage != steps.size - 1 && enabled,
            icon = ImageVector.vectorResource(R.drawable.orientation_right)
        )
    }
}

/**
 * Flips the preview flag in the view model and logs an open or close event for it.
 */
private fun previewToggleClick(
    lessonId: String,
    lessonName: String,
    context: Context,
    model: StepsScreenViewModel,
    stepsState: State<StepsState>
) {
    val bundle = Bundle()
    bundle.putString(AnalyticsParams.lesson_definition_id.value, lessonId)
    bundle.putString(AnalyticsParams.lesson_name.value, lessonName)
    // The event is chosen from the state before the flip: a collapsed preview logs the open event,
    // an expanded one logs the close event.
    if (!stepsState.value.isPreviewExpanded) logEvent(
        context,
        AnalyticsConstants.open_lesson_overview.value,
        bundle
    )
    else logEvent(context, AnalyticsConstants.close_lesson_overview.value, bundle)
    // Runs after logging, so the check above still sees the old value; StepsState only changes
    // through the model, and the new value reaches the UI via collectAsState.
    model.updateIsPreviewExpanded(!stepsState.value.isPreviewExpanded)
}

private fun nextArrowClick(
    coroutineScope: CoroutineScope,
    lessonId: String,
    lessonName: String,
    context: Context,
    pagerState: PagerState,
    stepsState: State<StepsState>
) {
    // The scroll runs in a coroutine, so the event below is logged at once without waiting for the
    // animation; the button's last-page check is what stops this from being reached on the final
    // page.
    coroutineScope.launch {
        pagerState.animateScrollToPage(
            pagerState.currentPage + 1,
            animationSpec = spring()
        )
    }
    val bundle = Bundle()
    bundle.putString(AnalyticsParams.lesson_definition_id.value, lessonId)
    bundle.putString(AnalyticsParams.lesson_name.value, lessonName)
    if (stepsState.value.isPreviewExpanded) logEvent(
        context,
        AnalyticsConstants.lesson_overview_arrow_next.value,
        bundle
    )
    else logEvent(context, AnalyticsConstants.lesson_arrow_next.value, bundle)
}

/**
 * Logs the question click, then either runs the permission action when hasAAQPermission returns
 * false or asks the model to show the dialog.
 */
private fun aaqClick(
    lessonId: String,
    lessonName: String,
    pagerState: PagerState,
    context: Context,
    hasAAQPermission: () -> Boolean,
    aaqPermissionAction: () -> Unit,
    model: StepsScreenViewModel
) {
    val bundle = Bundle()
    bundle.putString(AnalyticsParams.lesson_definition_id.value, lessonId)
    bundle.putString(AnalyticsParams.lesson_name.value, lessonName)
    // This is the zero-based pager page, not the stepId shown on the counter; the third page is
    // logged as "2".
    bundle.putString(AnalyticsParams.step.value, "${pagerState.currentPage}")
    // Logged before the permission check, so a click is recorded whether or not permission is
    // granted.
    logEvent(context, AnalyticsConstants.lesson_aaq_click.value, bundle)
    if (!hasAAQPermission()) aaqPermissionAction()
    else model.updateShowDialog(true)
}

/**
 * Moves one page back, or leaves the screen from the first page, ignoring clicks that arrive
 * within debounceTime of the last accepted one.
 */
private fun previousArrowClick(
    lastClickTime: MutableLongState,
    pagerState: PagerState,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    lessonId: String,
    lessonName: String,
    context: Context,
    debounceTime: Int,
    stepsState: State<StepsState>
) {
    val currentTime = System.currentTimeMillis()
    // Example: with the last accepted click at 1000 and debounceTime 100, a click at 1050 is
    // ignored and one at 1100 proceeds; ignored clicks do not move the timestamp.
    if (currentTime - lastClickTime.longValue >= debounceTime) {
        // Stored before the action runs, so a rapid second click is still dropped even if the
        // action below throws.
        lastClickTime.longValue = currentTime
        // Any exception from navigation, launching the scroll or logging is caught and discarded,
        // leaving the timestamp already updated.
        try {
            // Code to handle the going back action
            if (pagerState.currentPage == 0) {
                // Only pop when there is a previous entry in the back stack
                if (navController.previousBackStackEntry != null) {
                    // Only reached on page 0 with a previous back stack entry; with no entry
                    // nothing navigates, but the event below is still logged.
                    navController.popBackStack()
                }
            } else {
                coroutineScope.launch {
                    // currentPage is read when the coroutine starts, so the target is one page
                    // before the pager's position at that moment.
                    pagerState.animateScrollToPage(pagerState.currentPage - 1, animationSpec = spring())
                }
            }
            // Logged for both the pop and the scroll, choosing the overview event name when the
            // preview is expanded.
            val bundle = Bundle()
            bundle.putString(AnalyticsParams.lesson_definition_id.value, lessonId)
            bundle.putString(AnalyticsParams.lesson_name.value, lessonName)
            if (stepsState.value.isPreviewExpanded) logEvent(
                context,
                AnalyticsConstants.lesson_overview_arrow_previous.value,
                bundle
            )
            else logEvent(context, AnalyticsConstants.lesson_arrow_previous.value, bundle)
        } catch (e: Exception) {
        }
    }
}
