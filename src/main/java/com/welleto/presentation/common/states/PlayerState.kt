/*
 * Immutable audio player state with an enabled flag, float duration and position, and an action
 * starting STOPPED.
 */
package com.welleto.presentation.common.states

data class PlayerState(
    val isEnabled: Boolean = true,
    val totalDuration: Float = 0f,
    val currentPosition: Float = 0f,
    val playerAction: AudioPlayerState = AudioPlayerState.STOPPED,
)
