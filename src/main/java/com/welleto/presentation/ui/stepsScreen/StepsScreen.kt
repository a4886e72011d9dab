/*
 * Shows a lesson as a sequence of steps and ties the screen to analytics, lesson statistics,
 * in-app review and window settings. State flows come from three view models. Keyed effects react
 * to changes in them: a guide session starts when the lesson id changes, an analytics event and a
 * tooltip reset follow each active step, and statistics start or stop with the permission flag and
 * with pause and resume. The final statistics are posted on disposal. The body shows or hides the
 * system bars for the current orientation and locks rotation on locked steps. It then renders
 * either a web page for the active step or the pager layout, and pops back when the loaded step
 * list is empty.
 */
package com.welleto.presentation.ui.stepsScreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.google.android.play.core.review.ReviewManagerFactory
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.presentation.common.states.LessonStatisticsState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.navigation.LocalNavController
import com.welleto.presentation.ui.stepsScreen.layout.StepLayout
import com.welleto.presentation.ui.stepsScreen.layout.WebPageStep
import com.welleto.presentation.util.getCurrentOrientation
import com.welleto.presentation.util.isPortrait
import com.welleto.presentation.util.logEvent

@Composable
fun StepsScreen(
    viewModel: StepsScreenViewModel = hiltViewModel(),
    tooltipViewModel: TooltipViewModel = hiltViewModel(),
    guideInfoViewModel: GuideInfoViewModel = hiltViewModel()
) {
    // These are delegated State reads, so any lambda below that reads them sees the value current
    // at the time it runs, not the value from its first launch.
    val lessonDefinitionState by guideInfoViewModel.lessonDefinitionState.collectAsState()
    val lessonVersionState by guideInfoViewModel.lessonVersionState.collectAsState()
    val guideUIState by guideInfoViewModel.guideUIState.collectAsState()
    val stepsState by viewModel.stepsState.collectAsState()
    val lessonStatisticsState by viewModel.lessonStatisticsState.collectAsState()

    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val navController = LocalNavController.current

    val isPortrait = isPortrait()

    // System bars controller for the current window
    val localView = LocalView.current
    // The composition's context must itself be an Activity, or this cast throws.
    val activity = context as Activity
    val window = (localView.context as Activity).window
    val windowInsetsController = WindowCompat.getInsetsController(window, localView)

    // The page count is a lambda, so the pager follows pagerSteps as it loads, with 0 pages while
    // it is null.
    val pagerState = rememberPagerState(pageCount = { guideUIState.pagerSteps?.size ?: 0 })

    // Runs on first composition and again each time the lesson definition id changes.
    LaunchedEffect(key1 = lessonDefinitionState.lessonDefinitionId) {
        viewModel.startGuideSession(lessonDefinitionState.lessonDefinitionId)
    }

    // Runs once when the screen enters composition. The pager jumps to the starting step, and the
    // expanded image setting applies only when the lesson opens on its first step.
    LaunchedEffect(key1 = Unit) {
        val bundle = Bundle()
        val startingStep = guideInfoViewModel.getStartingStep()

        bundle.putString(
            AnalyticsParams.lesson_definition_id.value,
            lessonDefinitionState.lessonDefinitionId
        )
        bundle.putString(
            AnalyticsParams.lesson_name.value,
            lessonDefinitionState.lessonDefinitionName
        )
        logEvent(context, AnalyticsConstants.lesson_opened.value, bundle)

        pagerState.scrollToPage(startingStep)
        if (startingStep == 0) {
            viewModel.updateIsImageExpanded(lessonVersionState.openFirstStepInExpandedMode)
        }
    }

    // The permission is read from the store after the screen starts; statistics start once it is known.
    LaunchedEffect(lessonStatisticsState.hasSendLessonStatisticsPermission) {
        if (lessonStatisticsState.hasSendLessonStatisticsPermission) {
            // The step count passed here is null if the steps have not loaded yet.
            viewModel.startStatistics(
                lessonDefinitionState.lessonDefinitionId.toString(),
                guideUIState.pagerSteps?.size,
            )
        }
    }

    // Reruns on every activeStep change, including the initial value. The step parameter records
    // the pager's zero-based current page, not activeStep.
    LaunchedEffect(stepsState.activeStep) {
        val bundle = Bundle()
        bundle.putString(
            AnalyticsParams.lesson_definition_id.value,
            lessonDefinitionState.lessonDefinitionId
        )
        bundle.putString(
            AnalyticsParams.lesson_name.value,
            lessonDefinitionState.lessonDefinitionName
        )
        bundle.putString(
            AnalyticsParams.step.value,
            pagerState.currentPage.toString()
        )
        if (pagerState.currentPage == pagerState.pageCount - 1) {
            logEvent(context, AnalyticsConstants.lesson_completed.value, bundle)
        } else {
            logEvent(context, AnalyticsConstants.lesson_last_step.value, bundle)
        }

        // Clears the tooltip state on every step change.
        tooltipViewModel.resetTooltipState()

        // Show In-App Review prompt when user views the last step
        val totalPages = guideUIState.pagerSteps?.size ?: 0
        // The review check and the completion record both run only on the final step. With 5
        // steps, activeStep 4 matches. An empty or missing list gives totalPages 0 and never
        // matches.
        if (totalPages > 0 && stepsState.activeStep == totalPages - 1) {
            val shouldRequestReview = viewModel.shouldRequestReview(lessonDefinitionState.lessonDefinitionId)
            if (shouldRequestReview) {
                // The review manager is built from the application context, but the flow itself is
                // launched on the Activity.
                val appContext = context.applicationContext ?: context
                val manager = ReviewManagerFactory.create(appContext)
                // The request runs asynchronously and the listener runs when it finishes; an
                // unsuccessful task just skips launching the review.
                manager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        manager.launchReviewFlow(activity, reviewInfo)
                    }
                }
            }

            // Record guide completion
            viewModel.recordGuideCompletion(lessonDefinitionState.lessonDefinitionId)
        }
    }

    // AppLifecycle
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        // The permission is checked when the event fires. Pause stops statistics, and the resume
        // effect below starts them again with the same arguments as the permission effect.
        if (lessonStatisticsState.hasSendLessonStatisticsPermission) {
            viewModel.stopStatistics()
        }
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (lessonStatisticsState.hasSendLessonStatisticsPermission) {
            viewModel.startStatistics(
                lessonDefinitionState.lessonDefinitionId.toString(),
                guideUIState.pagerSteps?.size,
            )
        }
    }

    // These values are read at disposal, so the last step reached is reported. quitStep is
    // 1-based, so activeStep 4 is sent as 5.
    DisposableEffect(Unit) {
        // Runs when the screen leaves composition, not on pause.
        onDispose {
            if (lessonStatisticsState.hasSendLessonStatisticsPermission) {
                guideInfoViewModel.postLessonStatistics(
                    statistics = LessonStatisticsState(
                        lessonDefinitionId = lessonStatisticsState.lessonDefinitionId,
                        stepsLength = lessonStatisticsState.stepsLength,
                        quitStep = (stepsState.activeStep + 1),
                        totalSteps = lessonStatisticsState.totalSteps
                    )
                )
            }
        }
    }

    // Show system bars in portrait, hide them in landscape
    if (isPortrait) {
        // These calls run on every recomposition, not inside an effect, so the bars follow each
        // orientation change.
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
    } else {
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        // In landscape, a swipe shows the hidden bars for a moment without clearing the hide.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }


    // View
    val steps = guideUIState.pagerSteps
    // A null list means the steps have not loaded; an empty one means they loaded with none.
    if (steps.isNullOrEmpty()) {
        // Keyed on the list, so the check runs again when it changes from null to empty.
        LaunchedEffect(key1 = steps) {
            if (guideUIState.pagerSteps != null && guideUIState.pagerSteps?.isEmpty() == true) {
                try {
                    // Pops only when a previous entry exists, so this screen is never popped off
                    // as the last entry.
                    val hasBackStack = navController.previousBackStackEntry != null
                    if (hasBackStack) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                    // Navigation failures are ignored
                }
            }
        }
    } else {
        // Fallback: use the first step if the active step is out of bounds
        val currentStep = if (stepsState.activeStep >= 0 && stepsState.activeStep < steps.size) {
            // For example, activeStep -1, or activeStep 5 with 5 steps, falls back to the first
            // step.
            steps[stepsState.activeStep]
        } else {
            steps.firstOrNull() ?: return
        }
        // Check if current step is locked
        val currentStepLockInfo = viewModel.getStepLockInfo(currentStep.stepId)

        // Lock orientation based on step lock state
        LaunchedEffect(currentStepLockInfo.isLocked) {
            // Keyed on the lock flag alone, so rotating while locked does not rerun this. A locked
            // step pins whatever orientation getCurrentOrientation reports at the moment it
            // becomes locked.
            if (currentStepLockInfo.isLocked) {
                // Locked step - keep the current orientation
                activity.requestedOrientation =
                    getCurrentOrientation(configuration)
            } else {
                // Unlocked step - allow rotation
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
        }

        // Only the first resource's url is used. It is null when resources is null or empty.
        val urlString = currentStep.resources?.getOrNull(0)?.url

        // A step flagged as a web page but lacking a url falls through to the pager layout.
        if (currentStep.isCustomWebPageStep && urlString != null) {
            // Reports external traffic once for each distinct url, not on every recomposition.
            LaunchedEffect(key1 = urlString) {
                guideInfoViewModel.reportExternalTraffic(
                    EExternalTrafficSource.LessonWebStep,
                    urlString
                )
            }

            WebPageStep(linkUrl = urlString)
        } else {
            // The pager gets the full step list, while isLocked reflects only the active step.
            StepLayout(
                pagerState = pagerState,
                steps = steps,
                guideInfoViewModel = guideInfoViewModel,
                isLocked = currentStepLockInfo.isLocked,
            )
        }
    }
}
