/*
 * Stores the favorite guides list as one JSON array string, overwriting the list saved before.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.Gson

suspend fun SetFavoriteGuidesEdit(preferences: MutablePreferences, favoriteGuides: List<String>) {
    preferences[DataStoreManager.FAVORITE_GUIDES] =
        Gson().toJson(favoriteGuides)
}
