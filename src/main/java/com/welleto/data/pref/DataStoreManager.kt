/*
 * Persists user, auth, app-config and lesson-progress state in the app's Preferences DataStore,
 * reached through context.dataStore, and exposes it as flows and one-shot reads. Each writer opens
 * one edit transaction and hands the mutable preferences to a same-named or *Edit helper, so every
 * read-modify-write of a key runs atomically against concurrent writers. Readers either wrap
 * dataStore.data in a flow class for continuous observation or take its first value as a single
 * snapshot. The companion keys are shared by all of these paths, and clearAuthInfo wipes every key
 * at once.
 */
package com.welleto.data.pref

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.datastore.preferences.core.stringSetPreferencesKey as stringSetKey

import com.google.gson.Gson
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.enums.TitleTextAlignType
import com.welleto.data.network.models.response.ContactChannelDto
import com.welleto.di.dataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreManager(private val context: Context) {

    /**
     * DataStore persists values under these string names, so renaming one orphans whatever is
     * already stored under the old name. The key type must match what the helpers write:
     * APP_CONFIG holds Gson JSON text, while COLLECTION and COMPLETED_GUIDES hold string sets.
     */
    companion object {
        val LANG = stringKey("language")
        val USERNAME = stringKey("username")
        val USER_ID = stringKey("userId")
        val NOTIFICATION_DEVICE_ID = stringKey("notification_deviceId")
        val IS_FIRST_LAUNCH = booleanKey("is_first_launch")
        val AUTH_INFO = stringKey("auth_info")
        val APP_CONFIG = stringKey("app_config")
        val ACCESSED_GUIDES = stringKey("accessed_guides")
        val FAVORITE_GUIDES = stringKey("favorite_guides")
        val COLLECTION = stringSetKey("collection")
        val REVIEW_ACTION_COUNT = intKey("review_action_count")
        val REVIEW_COMMENT_COUNT = intKey("review_comment_count")
        val COMPLETED_GUIDES = stringSetKey("completed_guides")
    }

    suspend fun changeLanguage(lang: String) {
        context.dataStore.edit { it.setLanguage(lang) }
    }

    /**
     * A new wrapper over dataStore.data is built on every access, so each caller gets its own flow
     * rather than a shared instance.
     */
    val authInfo: Flow<AuthInfo>
        get() = AuthInfoFlow(context.dataStore.data)

    suspend fun updateAuthInfo(
        token: String? = null,
        expire: Long? = null,
        refreshToken: String? = null,
        isUserRegistered: Boolean? = null,
        isExternalRegistration: Boolean? = null,
        externalRegistrationUrl: String? = null,
        permissions: List<String>? = null,
    ) {
        context.dataStore
            .edit {
                // Passing the mutable preferences first resolves to a different updateAuthInfo,
                // not to this method, so there is no recursion. Null arguments are forwarded as
                // null, and that helper decides what they mean.
                updateAuthInfo(
                    it,
                    token = token,
                    expire = expire,
                    refreshToken = refreshToken,
                    isUserRegistered = isUserRegistered,
                    isExternalRegistration = isExternalRegistration,
                    externalRegistrationUrl = externalRegistrationUrl,
                    permissions = permissions,
                )
            }
    }

    suspend fun clearAuthInfo() {
        // clear() removes every key, not just the auth ones: language, user id, username, device
        // id, guide data, collection, review counts and completed guides are all gone after this
        // call.
        context.dataStore.edit { preferences ->
            preferences.clear()

            // Only the inspiration settings of the app config survive the reset
            val oldConfig = appConfig.first()
            // oldConfig is read from the committed data, which still holds the pre-clear values
            // because this edit has not been written yet. Every other AppConfig field takes its
            // constructor default, so stored URLs and gallery sizes are dropped while, for
            // example, isInspirationEnabled = true carries over.
            val newConfig = AppConfig(
                isInspirationEnabled = oldConfig.isInspirationEnabled,
                hideInspirationCollectionSearch = oldConfig.hideInspirationCollectionSearch,
            )
            // Stored as JSON text under APP_CONFIG, which is why that key is string-typed.
            preferences[APP_CONFIG] = Gson().toJson(newConfig)
        }
    }

    val appConfig: Flow<AppConfig>
        get() = AppConfigFlow(context.dataStore.data)

    /**
     * As with the auth info, all parameters default to null and go to UpdateAppConfigEdit by name.
     */
    suspend fun updateAppConfig(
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
        context.dataStore
            .edit {
                // Like updateAuthInfo, this hands the edit's preferences to a helper. Every
                // argument is forwarded by name, so a new config field must be added both here and
                // in the parameter list.
                UpdateAppConfigEdit(
                    it,
                    personalGalleryItemSize = personalGalleryItemSize,
                    communityGalleryItemSize = communityGalleryItemSize,
                    languages = languages,
                    userProfileUrl = userProfileUrl,
                    privacyPolicyUrl = privacyPolicyUrl,
                    termsAndConditionsUrl = termsAndConditionsUrl,
                    requestParentAssistanceUrl = requestParentAssistanceUrl,
                    isRequestParentAssistanceAvailable = isRequestParentAssistanceAvailable,
                    userProjectShareUrl = userProjectShareUrl,
                    isCommentingBanned = isCommentingBanned,
                    recommendedUpdateLastShowInterval = recommendedUpdateLastShowInterval,
                    hasSeenSafetyReminder = hasSeenSafetyReminder,
                    isFreezeEnabled = isFreezeEnabled,
                    isInspirationEnabled = isInspirationEnabled,
                    enableMapsInNavBar = enableMapsInNavBar,
                    contactUsAvailable = contactUsAvailable,
                    menuItemsTitleAlignment = menuItemsTitleAlignment,
                    activeContactChannels = activeContactChannels,
                    enableMapsInProfile = enableMapsInProfile,
                    enableLocationsInProfile = enableLocationsInProfile,
                    mapProvider = mapProvider,
                    hideInspirationCollectionSearch = hideInspirationCollectionSearch,
                )
            }
    }

    /**
     * Backs getFavoriteGuides and getAccessedGuides below, so both read through SettingsFlow
     * rather than reading the keys directly.
     */
    val settings: Flow<SettingsData>
        get() = SettingsFlow(context.dataStore.data)

    /**
     * This lambda and those of the setters below call helpers of the same name that take the
     * preferences first, so they resolve away from these members.
     */
    suspend fun updateIsFirstLaunch(isFirstLaunch: Boolean) {
        context.dataStore.edit { updateIsFirstLaunch(it, isFirstLaunch) }
    }

    suspend fun updateUserId(userId: String) {
        context.dataStore.edit { updateUserId(it, userId) }
    }

    suspend fun updateUsername(username: String) {
        context.dataStore.edit { updateUsername(it, username) }
    }

    suspend fun updateNotificationDeviceId(deviceId: String) {
        context.dataStore.edit { updateNotificationDeviceId(it, deviceId) }
    }

    suspend fun clearNotificationDeviceId() {
        context.dataStore.edit { it.clearNotificationDeviceId() }
    }

    /**
     * The pair is handed whole to UpdateAccessedGuidesEdit. getAccessedGuides later returns all
     * accessed guides as one JSON map string.
     */
    suspend fun updateAccessedGuides(accessedGuides: Pair<String, Int>) {
        context.dataStore.edit { UpdateAccessedGuidesEdit(it, accessedGuides) }
    }

    suspend fun clearAccessedGuide(lessonId: String) {
        context.dataStore.edit { it.clearAccessedGuide(lessonId) }
    }

    /**
     * The helper takes isFavorite before lessonId, the reverse of this method's order.
     * updateCollection below does the same.
     */
    suspend fun updateFavoriteGuides(lessonId: String, isFavorite: Boolean) {
        context.dataStore.edit { updateFavoriteGuides(it, isFavorite, lessonId) }
    }

    /**
     * The favourite lesson ids as the stored JSON list ("[]" when none).
     */
    fun getFavoriteGuides(): Flow<String> = settings.map { it.favoriteGuides }

    /**
     * The accessed guides as the stored JSON map of lesson version id to step ("{}" when none).
     */
    suspend fun getAccessedGuides(): String = settings.first().accessedGuides

    /**
     * Takes the whole list in one edit, whereas updateFavoriteGuides passes a single id and flag.
     */
    suspend fun setFavoriteGuides(favoriteGuides: List<String>) {
        context.dataStore.edit { SetFavoriteGuidesEdit(it, favoriteGuides) }
    }

    suspend fun updateCollection(lessonId: String, isInCollection: Boolean) {
        context.dataStore.edit { updateCollection(it, isInCollection, lessonId) }
    }

    suspend fun setCollection(collection: List<String>) {
        context.dataStore.edit { SetCollectionEdit(it, collection) }
    }

    /**
     * Because the increment runs inside edit, two concurrent calls are serialized and both are
     * counted, e.g. 3 becomes 5.
     */
    suspend fun incrementReviewActionCount() {
        context.dataStore.edit { IncrementReviewActionCountEdit(it) }
    }

    suspend fun incrementReviewCommentCount() {
        context.dataStore.edit { IncrementReviewCommentCountEdit(it) }
    }

    /**
     * A missing key reads as 0, as it does before the first increment or after clearAuthInfo.
     */
    suspend fun getReviewActionCount(): Int {
        val prefs = context.dataStore.data.first()
        return prefs[REVIEW_ACTION_COUNT] ?: 0
    }

    suspend fun getReviewCommentCount(): Int {
        val prefs = context.dataStore.data.first()
        return prefs[REVIEW_COMMENT_COUNT] ?: 0
    }

    suspend fun addCompletedGuide(lessonId: String) {
        context.dataStore.edit { preferences ->
            val current = preferences[COMPLETED_GUIDES] ?: emptySet()
            // Set plus ignores duplicates: {"a"} + "a" stays {"a"}, while {"a"} + "b" gives {"a",
            // "b"}. Reading and writing in the same transaction keeps concurrent adds from
            // overwriting each other.
            preferences[COMPLETED_GUIDES] = current + lessonId
        }
    }

    /**
     * A single snapshot that does not update later. It is empty when nothing has been added or
     * after clearAuthInfo.
     */
    suspend fun getCompletedGuides(): Set<String> {
        val prefs = context.dataStore.data.first()
        return prefs[COMPLETED_GUIDES] ?: emptySet()
    }
}
