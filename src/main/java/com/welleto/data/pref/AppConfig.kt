/*
 * Holds one immutable set of app settings: gallery item sizes, language map, URLs for profile,
 * policies and sharing, feature flags, title alignment, contact channels and the map provider
 * choice. Every property has a default, so an instance can be built with no arguments.
 */
package com.welleto.data.pref

import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.data.network.models.response.ContactChannelDto

/**
 * Named arguments override only the given fields, so AppConfig(isFreezeEnabled = true) keeps every
 * flag false except that one. Nullable URLs still start as empty strings, while languages,
 * activeContactChannels and recommendedUpdateLastShowInterval start as null. As a data class,
 * copy() changes single fields and equality compares all properties.
 */
data class AppConfig(
    val personalGalleryItemSize: EGalleryItemSize = EGalleryItemSize.small,
    val communityGalleryItemSize: EGalleryItemSize = EGalleryItemSize.small,
    val languages: Map<String, String>? = null,
    val userProfileUrl: String = "",
    val privacyPolicyUrl: String? = "",
    val termsAndConditionsUrl: String? = "",
    val requestParentAssistanceUrl: String? = "",
    val isRequestParentAssistanceAvailable: Boolean = false,
    val userProjectShareUrl: String? = "",
    val isCommentingBanned: Boolean = false,
    val recommendedUpdateLastShowInterval: Long? = null,
    val hasSeenSafetyReminder: Boolean = false,
    val isFreezeEnabled: Boolean = false,
    val isInspirationEnabled: Boolean = false,
    val enableMapsInNavBar: Boolean = false,
    val contactUsAvailable: Boolean = false,
    val menuItemsTitleAlignment: TitleTextAlignType = TitleTextAlignType.left,
    val activeContactChannels: List<ContactChannelDto>? = null,
    val enableMapsInProfile: Boolean = false,
    val enableLocationsInProfile: Boolean = false,
    val mapProvider: EMobileMapProvider = EMobileMapProvider.PrimaryFirst,
    val hideInspirationCollectionSearch: Boolean = false
)
