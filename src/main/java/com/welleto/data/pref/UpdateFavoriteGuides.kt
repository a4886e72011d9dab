package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson

/**
 * Stored as a JSON list; an id is held once, so adding it again (the server's confirmation after
 * the cached change) leaves the list as it is.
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
        (currentFavorites + lessonId).distinct()
    } else {
        currentFavorites - lessonId
    }

    pref[DataStoreManager.FAVORITE_GUIDES] = Gson().toJson(newFavorites)
}
