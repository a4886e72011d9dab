/*
 * Immutable set of app feature flags; every flag defaults to false, so each feature stays off
 * until set.
 */
package com.welleto.presentation.common.states

data class AppConfigurationState(
    val askAQuestionAvailable: Boolean = false,
    val hideIntroductionStepLogo: Boolean = false,
    val hideFinishingStepLogo: Boolean = false,
    val hideStepDescription: Boolean = false,
    val isTextToSpeechEnabled: Boolean = false,
    val isArEnabled: Boolean = false
)
