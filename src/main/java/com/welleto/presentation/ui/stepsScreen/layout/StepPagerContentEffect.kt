/*
 * Watches the step image's drag state and passes each change of its anchor to a
 * StepPagerContentCollector, which updates the hide-description flag and logs analytics.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import android.content.Context
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import kotlinx.coroutines.flow.map

internal class StepPagerContentEffect(
    private val anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
    private val pagerState: PagerState,
    private val guideInfoViewModel: GuideInfoViewModel,
    private val context: Context,
    private val lessonDefinitionState: State<GuideLessonDefinitionState>,
) {

    suspend fun invoke() {
        // snapshotFlow emits once when collection starts and then only when currentValue becomes a
        // different anchor, so the initial anchor is handled too.
        val flow = snapshotFlow {
            anchoredDraggableState.currentValue
        }.map { anchoredDraggableState }
        val collector = StepPagerContentCollector(
            pagerState = pagerState,
            guideInfoViewModel = guideInfoViewModel,
            context = context,
            lessonDefinitionState = lessonDefinitionState
        )
        // collect suspends for as long as the calling coroutine lives.
        flow.collect(collector)
    }

}
