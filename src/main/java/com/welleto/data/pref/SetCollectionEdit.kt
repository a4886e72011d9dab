/*
 * Replaces the stored collection with the list's values, and duplicates collapse into one entry.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

suspend fun SetCollectionEdit(preferences: MutablePreferences, collection: List<String>) {
    preferences[DataStoreManager.COLLECTION] = collection.toSet()
}
