/*
 * Stores the user id, overwriting whatever value the key held.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal fun updateUserId(pref: MutablePreferences, userId: String) {
    pref[DataStoreManager.USER_ID] = userId
}
