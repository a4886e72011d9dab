/*
 * Maps each preferences snapshot to a SettingsData, putting a default in place of any absent key,
 * and emits it downstream.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

class SettingsFlowCollector(
    private val downstream: FlowCollector<SettingsData>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Here authInfo and appConfig stay raw JSON strings; when they are absent, the default
        // objects are serialized instead of being left empty. A first read with no stored data
        // gives lang "eng", isFirstLaunch true, "{}" for accessedGuides, "[]" for favoriteGuides
        // and an empty set for collection.
        downstream.emit(
            SettingsData(
                lang = value[DataStoreManager.LANG] ?: "eng",
                username = value[DataStoreManager.USERNAME] ?: "",
                userId = value[DataStoreManager.USER_ID] ?: "",
                notificationDeviceId = value[DataStoreManager.NOTIFICATION_DEVICE_ID] ?: "",
                isFirstLaunch = value[DataStoreManager.IS_FIRST_LAUNCH] ?: true,
                authInfo = value[DataStoreManager.AUTH_INFO] ?: Gson().toJson(AuthInfo()),
                appConfig = value[DataStoreManager.APP_CONFIG] ?: Gson().toJson(AppConfig()),
                accessedGuides = value[DataStoreManager.ACCESSED_GUIDES] ?: "{}",
                favoriteGuides = value[DataStoreManager.FAVORITE_GUIDES] ?: "[]",
                collection = value[DataStoreManager.COLLECTION] ?: setOf()
            )
        )
    }
}
