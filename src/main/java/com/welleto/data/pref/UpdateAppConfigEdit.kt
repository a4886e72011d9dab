/*
 * Merges a partial set of app settings into the AppConfig JSON kept in preferences, then writes
 * the result back. The stored JSON is decoded, or a default AppConfig is used when none exists.
 * Each field then takes the passed value when it is non-null and keeps the stored value otherwise.
 * Callers pass only the fields they want to change, from inside a DataStore edit block.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.Gson
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.data.network.models.response.ContactChannelDto

/**
 * Every setting parameter defaults to null, which means keep the stored value. Because the merge
 * treats null as absent, passing null can never clear a field.
 */
suspend fun UpdateAppConfigEdit(
    mutablePreferences: MutablePreferences,
    personalGalleryItemSize: EGalleryItemSize? = null,
    communityGalleryItemSize: EGalleryItemSize? = null,
    languages: Map<String, String>? = null,
    userProfileUrl: String? = null,
    privacyPolicyUrl: String? = null,
    termsAndConditionsUrl: String? = null,
    requestParentAssistanceUrl: String? = null,
    isRequestParentAssistanceAvailable: Boolean? = null,
    userProjectShareUrl: String? = null,
    isCommentingBanned: Boolean? = null,
    recommendedUpdateLastShowInterval: Long? = null,
    hasSeenSafetyReminder: Boolean? = null,
    isFreezeEnabled: Boolean? = null,
    isInspirationEnabled: Boolean? = null,
    enableMapsInNavBar: Boolean? = null,
    contactUsAvailable: Boolean? = null,
    menuItemsTitleAlignment: TitleTextAlignType? = null,
    activeContactChannels: List<ContactChannelDto>? = null,
    enableMapsInProfile: Boolean? = null,
    enableLocationsInProfile: Boolean? = null,
    mapProvider: EMobileMapProvider? = null,
    hideInspirationCollectionSearch: Boolean? = null
) {
    // Falls back to a default AppConfig both when the key is missing and when Gson returns null
    // for the stored JSON.
    val appConfig =
        mutablePreferences[DataStoreManager.APP_CONFIG]?.let { json ->
            Gson().fromJson<AppConfig>(json, AppConfigTypeToken().type) ?: AppConfig()
        } ?: AppConfig()
    // The arguments are positional, so their order must match AppConfig's constructor parameter
    // order, and a swap between two same-typed fields would not be caught. E.g. passing only
    // isFreezeEnabled = true sets just that field and keeps every other stored field.
    val reOrderProjectSpaceItemsList = AppConfig(
        personalGalleryItemSize ?: appConfig.personalGalleryItemSize,
        communityGalleryItemSize ?: appConfig.communityGalleryItemSize,
        languages ?: appConfig.languages,
        userProfileUrl ?: appConfig.userProfileUrl,
        privacyPolicyUrl ?: appConfig.privacyPolicyUrl,
        termsAndConditionsUrl ?: appConfig.termsAndConditionsUrl,
        requestParentAssistanceUrl ?: appConfig.requestParentAssistanceUrl,
        isRequestParentAssistanceAvailable
            ?: appConfig.isRequestParentAssistanceAvailable,
        userProjectShareUrl ?: appConfig.userProjectShareUrl,
        isCommentingBanned ?: appConfig.isCommentingBanned,
        recommendedUpdateLastShowInterval ?: appConfig.recommendedUpdateLastShowInterval,
        hasSeenSafetyReminder ?: appConfig.hasSeenSafetyReminder,
        isFreezeEnabled ?: appConfig.isFreezeEnabled,
        isInspirationEnabled ?: appConfig.isInspirationEnabled,
        enableMapsInNavBar ?: appConfig.enableMapsInNavBar,
        contactUsAvailable ?: appConfig.contactUsAvailable,
        menuItemsTitleAlignment ?: appConfig.menuItemsTitleAlignment,
        activeContactChannels ?: appConfig.activeContactChannels,
        enableMapsInProfile ?: appConfig.enableMapsInProfile,
        enableLocationsInProfile ?: appConfig.enableLocationsInProfile,
        mapProvider ?: appConfig.mapProvider,
        hideInspirationCollectionSearch ?: appConfig.hideInspirationCollectionSearch
    )
    // The full merged object is serialized and replaces the previous JSON string under the same
    // key.
    mutablePreferences[DataStoreManager.APP_CONFIG] = Gson().toJson(reOrderProjectSpaceItemsList)
}
