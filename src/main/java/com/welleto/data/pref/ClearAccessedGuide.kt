package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.Gson

// Drops the lesson's entry from the JSON map of accessed guides and stores the map back.
fun MutablePreferences.clearAccessedGuide(
    lessonId: String
) {
    // An absent entry becomes an empty map, so the key is always rewritten, at least as "{}".
    this[DataStoreManager.ACCESSED_GUIDES] = (this[DataStoreManager.ACCESSED_GUIDES]?.let {
        Gson().fromJson<Map<String, Int>>(
            it, AccessedGuidesTypeToken().type
        )
    } ?: mapOf<String, Int>()).toMutableMap().apply {
        remove(lessonId)
    }.toMap().let {
        Gson().toJson(it)
    }
}
