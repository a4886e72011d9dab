/*
 * Stores the given language string under LANG inside a preferences edit.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setLanguage(lang: String) {
    this[DataStoreManager.LANG] = lang
}
