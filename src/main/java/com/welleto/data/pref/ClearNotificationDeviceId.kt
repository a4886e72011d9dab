/*
 * Removes the stored notification device id inside a preferences edit.
 */
package com.welleto.data.pref

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.clearNotificationDeviceId() {
    this.remove(DataStoreManager.NOTIFICATION_DEVICE_ID)
}
