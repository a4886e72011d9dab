/*
 * Stores the notification device id, replacing any earlier value under that key.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal fun updateNotificationDeviceId(pref: MutablePreferences, deviceId: String) {
    pref[DataStoreManager.NOTIFICATION_DEVICE_ID] = deviceId
}
