/*
 * Handles the step's play button. It reads the current audio player state and sends
 * StepsScreenViewModel the matching event: start narrating the step when stopped, pause when
 * playing and resume when paused.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.runtime.State
import com.welleto.data.network.models.response.LessonMaterialDto
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.common.states.AudioPlayerState
import com.welleto.presentation.common.states.GuideLessonDefinitionState
import com.welleto.presentation.common.states.PlayerState
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel

internal class StepPagerContentPlayAction(
    private val stepsScreenViewModel: StepsScreenViewModel,
    private val step: LessonStepDto,
    private val isMaterialsStep: Boolean,
    private val materials: List<LessonMaterialDto>?,
    private val tools: List<LessonMaterialDto>?,
    private val stepText: String,
    private val playerState: State<PlayerState>,
    private val lessonDefinitionState: State<GuideLessonDefinitionState>,
) : () -> Unit {

    override fun invoke() {
        // The state is read at tap time rather than when the action is created, so one instance
        // stays correct as the player changes.
        val playerAction = playerState.value.playerAction
        when (playerAction) {
            AudioPlayerState.STOPPED -> {
                // lessonVersionId is also read from its state at tap time.
                stepsScreenViewModel.onAction(
                    AudioPlayerEvent.Start(
                        step = step,
                        lessonVersionId = lessonDefinitionState.value.lessonVersionId,
                        // A materials step reads out the materials and tools lists
                        textToSpeech = if (isMaterialsStep) {
                            // Entries with null text are dropped and each list is joined with
                            // commas. Materials "Glue", null, "Tape" with no tools give
                            // "Glue,Tape,", and two null lists give ",".
                            val materialsText = materials?.mapNotNull { it.text }?.joinToString(",").orEmpty()
                            val toolsText = tools?.mapNotNull { it.text }?.joinToString(",").orEmpty()
                            "$materialsText,$toolsText"
                        } else {
                            stepText
                        }
                    )
                )
            }
            AudioPlayerState.PLAYING -> {
                stepsScreenViewModel.onAction(AudioPlayerEvent.Pause)
            }
            AudioPlayerState.PAUSED -> {
                stepsScreenViewModel.onAction(AudioPlayerEvent.Play)
            }
            // Taps while audio is loading do nothing.
            AudioPlayerState.LOADING -> Unit
        }
    }

}
