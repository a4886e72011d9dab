/*
 * Carries lesson display settings from a network response; every field is nullable, so a setting
 * left out of the response arrives as null.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class LessonSettingsDto(
    val infoColorMode: Int?,
    val stepsFontText: String?,
    val stepsFontShadow: Boolean?,
    val showSectionName: Boolean?,
    val hideChallengeGuidelines: Boolean?,
    val hideIntroductionStepLogo: Boolean?,
    val hideFinishingStepLogo: Boolean?,
    val openFirstStepInExpandedMode: Boolean?,
    val hideStepDescription: Boolean?,
): Serializable
