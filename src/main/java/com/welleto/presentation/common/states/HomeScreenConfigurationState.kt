/*
 * Holds the home screen's feature switches and layout settings as one immutable value.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.enums.TitleTextAlignType

/**
 * Its defaults give every feature off, a left-aligned navigation title and an item inner padding
 * of 8.
 */
data class HomeScreenConfigurationState(
    val aaqAvailable: Boolean = false,
    val pushNotificationAvailable: Boolean = false,
    val navigationTitleTextAlignType: TitleTextAlignType = TitleTextAlignType.left,
    val navigationItemInnerPadding: Int = 8,
    val hideIntroductionStepLogo: Boolean = false,
    val hideFinishingStepLogo: Boolean = false,
    val hideStepDescription: Boolean = false,
    val showSearch: Boolean = false,
    val isTextToSpeechEnabled: Boolean = false,
    val isArEnabled: Boolean = false,
)
