/*
 * Reads the accessed-guides JSON map, sets one guide key to the given number, and writes the whole
 * map back as JSON.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.Gson

suspend fun UpdateAccessedGuidesEdit(preferences: MutablePreferences, pair: Pair<String, Int>) {
    // A missing key or JSON null both yield an empty map.
    val map = preferences[DataStoreManager.ACCESSED_GUIDES]?.let { json ->
        Gson().fromJson<Map<String, Int>>(json, AccessedGuidesTypeToken().type) ?: emptyMap()
    } ?: emptyMap()

    preferences[DataStoreManager.ACCESSED_GUIDES] = Gson().toJson(
        if (map.isEmpty()) mapOf(pair) else map.toMutableMap().apply {
            this[pair.first] = pair.second
        }
    )
}
