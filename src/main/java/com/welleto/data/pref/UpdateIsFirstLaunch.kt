/*
 * Writes the first-launch flag directly into the mutable preferences passed in.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal fun updateIsFirstLaunch(pref: MutablePreferences, isFirstLaunch: Boolean) {
    pref[DataStoreManager.IS_FIRST_LAUNCH] = isFirstLaunch
}
