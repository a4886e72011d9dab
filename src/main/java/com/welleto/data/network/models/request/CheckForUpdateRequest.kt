/*
 * Holds app and OS details for an update check; osType defaults to the Android client type's
 * value.
 */
package com.welleto.data.network.models.request

import com.welleto.data.network.models.enums.ClientType

data class CheckForUpdateRequest(
    val appId: String,
    val appVersion: String,
    val osType: Int = ClientType.android.value,
    val osVersion: String
)
