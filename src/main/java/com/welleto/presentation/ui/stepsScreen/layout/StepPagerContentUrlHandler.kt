/*
 * Reports a URL opened from a lesson web step as external traffic, tagged with the current lesson
 * definition id.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.runtime.State
import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

internal class StepPagerContentUrlHandler(
    private val guideInfoViewModel: GuideInfoViewModel,
    private val lessonDefinitionState: State<GuideLessonDefinitionState>,
) : (String) -> Unit {

    override fun invoke(url: String) {
        // The source is always LessonWebStep. The id is read from the state on each call, so it
        // follows the lesson held there at that moment.
        guideInfoViewModel.reportExternalTraffic(
            source = EExternalTrafficSource.LessonWebStep,
            url = url,
            sourceId = lessonDefinitionState.value.lessonDefinitionId
        )
    }

}
