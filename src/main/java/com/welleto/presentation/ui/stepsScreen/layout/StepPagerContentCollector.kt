/*
 * Reacts to each new anchor of the step image's drag state by setting the view model's
 * hide-description flag and logging a matching analytics event. Each event carries the lesson
 * definition id, the lesson name and the current pager page, all read when the event is emitted so
 * they match the page on screen.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.welleto.data.network.models.enums.AnalyticsConstants
import com.welleto.data.network.models.enums.AnalyticsParams
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.util.logEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StepPagerContentCollector(
    private val pagerState: PagerState,
    private val guideInfoViewModel: GuideInfoViewModel,
    private val context: Context,
    private val lessonDefinitionState: State<GuideLessonDefinitionState>,
) : FlowCollector<AnchoredDraggableState<AnchoredDraggableStepImage>> {

    override suspend fun emit(value: AnchoredDraggableState<AnchoredDraggableStepImage>) {
        val ld = lessonDefinitionState.value
        // A fresh Bundle is built for each emission. The step is the pager's zero-based page index
        // as text, so the third page is logged as "2".
        val params = Bundle().apply {
            putString(AnalyticsParams.lesson_definition_id.value, ld.lessonDefinitionId)
            putString(AnalyticsParams.lesson_name.value, ld.lessonDefinitionName)
            putString(AnalyticsParams.step.value, pagerState.currentPage.toString())
        }
        val anchor = value.currentValue
        // Dragging the image down hides the description, dragging it up shows it
        when (anchor) {
            AnchoredDraggableStepImage.DRAGGED_DOWN -> {
                guideInfoViewModel.updateHideImgDescription(true)
                // Both branches log the same params, so the two events differ only in their name.
                logEvent(
                    context,
                    AnalyticsConstants.step_hide_description.value,
                    params,
                )
            }
            AnchoredDraggableStepImage.DRAGGED_UP -> {
                guideInfoViewModel.updateHideImgDescription(false)
                logEvent(
                    context,
                    AnalyticsConstants.step_show_description.value,
                    params,
                )
            }
        }
    }
}
