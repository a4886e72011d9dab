/*
 * Adds or removes a lesson id in the stored COLLECTION string set, depending on isInCollection; a
 * missing key counts as empty.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal fun updateCollection(pref: MutablePreferences, isInCollection: Boolean, lessonId: String) {
    val currentFavorites = pref[DataStoreManager.COLLECTION].orEmpty()

    val newCollections = if (isInCollection) {
        currentFavorites + lessonId
    } else {
        currentFavorites - lessonId
    }

    pref[DataStoreManager.COLLECTION] = newCollections
}
