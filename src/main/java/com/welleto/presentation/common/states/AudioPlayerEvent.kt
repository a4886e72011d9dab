/*
 * Closed set of commands an audio player can receive, so a when expression over them must cover
 * all five.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.response.PositionTipDto

sealed interface AudioPlayerEvent {

    data object Stop : AudioPlayerEvent

    data object Play : AudioPlayerEvent

    data object Pause : AudioPlayerEvent

    /**
     * Only lessonVersionId has no default, so each Start must pass it, even as null.
     */
    data class Start(
        val step: LessonStepDto? = null,
        val tooltip: PositionTipDto? = null,
        val lessonVersionId: String?,
        val textToSpeech: String? = null
    ) :
        AudioPlayerEvent

    data class Seek(val position: Float) : AudioPlayerEvent
}
