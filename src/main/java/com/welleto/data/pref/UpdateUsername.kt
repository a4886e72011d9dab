/*
 * Stores the username, overwriting any value previously held under its key.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal fun updateUsername(pref: MutablePreferences, username: String) {
    pref[DataStoreManager.USERNAME] = username
}
