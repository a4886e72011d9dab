/*
 * Immutable snapshot of stored user preferences; since every field has a default, SettingsData()
 * alone gives language "eng", isFirstLaunch true and an empty collection.
 */
package com.welleto.data.pref

data class SettingsData(
    val lang: String = "eng",
    val username: String = "",
    val userId: String = "",
    val notificationDeviceId: String = "",
    val isFirstLaunch: Boolean = true,
    val authInfo: String = "",
    val appConfig: String = "",
    val accessedGuides: String = "",
    val favoriteGuides: String = "",
    val collection: Set<String> = emptySet()
)
