/*
 * Names the four states an audio player can be in.
 */
package com.welleto.presentation.common.states

enum class AudioPlayerState {
    PLAYING,
    PAUSED,
    LOADING,
    STOPPED;
}
