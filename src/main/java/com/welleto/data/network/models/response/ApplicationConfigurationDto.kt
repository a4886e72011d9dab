/*
 * Holds the application-wide configuration returned by the network layer as one immutable value:
 * feature flags, policy and registration URLs, a language map, and layout choices for navigation,
 * steps and galleries. Nullable properties such as the padding, several URLs and the contact
 * channel list may be absent.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.TitleTextAlignType
import java.io.Serializable

/**
 * Because it implements Serializable, every stored value's runtime type, including the enums and
 * ContactChannelDto, must be serializable too, or writing the object throws
 * NotSerializableException.
 */
data class ApplicationConfigurationDto(
    val pushNotificationsAvailable: Boolean,
    val askAQuestionAvailable: Boolean,
    val contactUsAvailable: Boolean,
    val termsAndConditionsUrl: String,
    val privacyPolicyUrl: String,
    val languages: Map<String, String>,
    val navigationTitleTextAlignType: TitleTextAlignType,
    val navigationItemInnerPadding: Int?,
    val hideIntroductionStepLogo: Boolean,
    val hideFinishingStepLogo: Boolean,
    val personalGalleryItemSize: EGalleryItemSize,
    val communityGalleryItemSize: EGalleryItemSize,
    val hideStepDescription: Boolean,
    val requestParentAssistanceUrl: String?,
    val isExternalRegistration: Boolean,
    val externalRegistrationUrl: String?,
    val isRequestParentAssistanceAvailable: Boolean,
    val userProjectShareUrl: String?,
    val isInspirationEnabled: Boolean,
    val isFreezeEnabled: Boolean,
    val activeContactChannels: List<ContactChannelDto>?,
    val enableMapsInNavBar: Boolean,
    val enableMapsInProfile: Boolean,
    val enableLocationsInProfile: Boolean,
    val mapProvider: Int,
    val showSearch: Boolean,
    val isTextToSpeechEnabled: Boolean,
    val hideInspirationCollectionSearch: Boolean,
    val isArEnabled: Boolean
) : Serializable
