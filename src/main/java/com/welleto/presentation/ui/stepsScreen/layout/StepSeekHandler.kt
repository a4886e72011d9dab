/*
 * Serves as a (Float) -> Unit seek callback that wraps each position in a Seek event for the steps
 * view model.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.presentation.common.states.AudioPlayerEvent
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel

// Function to handle seek position change
internal class StepSeekHandler(private val stepsScreenViewModel: StepsScreenViewModel) :
    (Float) -> Unit {
    override fun invoke(position: Float) {
        stepsScreenViewModel.onAction(AudioPlayerEvent.Seek(position))
    }
}
