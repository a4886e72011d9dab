package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson

/**
 * Stored as a JSON list, so adding an id twice keeps both entries. Removing an id drops only its
 * first occurrence.
 */
internal fun updateFavoriteGuides(pref: MutablePreferences, isFavorite: Boolean, lessonId: String) {
    val currentFavorites =
        pref[DataStoreManager.FAVORITE_GUIDES]?.let {
            Gson().fromJson<List<String>>(
                it,
                FavoriteGuidesTypeToken().type
            )
        }.orEmpty()

    val newFavorites = if (isFavorite) {
        currentFavorites + lessonId
    } else {
        currentFavorites - lessonId
    }

    pref[DataStoreManager.FAVORITE_GUIDES] = Gson().toJson(newFavorites)
}
