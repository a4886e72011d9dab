/*
 * Callback that logs an analytics event for leaving a lesson, then pops the navigation back stack
 * to the screen the guide info view model names as its source. The event bundle always carries the
 * lesson definition id and name. When the step is not a finishing step, the bundle also gets the
 * step id and the event is lesson_quit; a finishing step logs skip_photo without a step id.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.util.logEvent

internal class LogLessonQuitAndGoBack(
    private val isFinishingStep: Boolean,
    private val currentStep: LessonStepDto,
    private val context: Context,
    private val navController: NavHostController,
    private val guideInfoViewModel: GuideInfoViewModel,
    private val lessonDefinitionState: GuideLessonDefinitionState
): () -> Unit {

    override operator fun invoke(){
        val bundle = Bundle().apply {
            putString(
                AnalyticsParams.lesson_definition_id.value,
                lessonDefinitionState.lessonDefinitionId
            )
            putString(
                AnalyticsParams.lesson_name.value,
                lessonDefinitionState.lessonDefinitionName
            )
            // The step id is added before logging, so only the lesson_quit event includes it.
            if (!isFinishingStep) {
                putString(AnalyticsParams.step.value, currentStep.stepId.toString())
                logEvent(context, AnalyticsConstants.lesson_quit.value, this)
            }
            else {
                logEvent(context, AnalyticsConstants.skip_photo.value, this)
            }
        }
        // With inclusive = false the source screen stays on the stack and becomes the visible
        // destination; this runs after whichever event was logged.
        navController.popBackStack(guideInfoViewModel.getSrcScreen(), inclusive = false)
    }
}
