/*
 * Carries user group, optional country code and language; clientType defaults to the Android value
 * from ClientType.
 */
package com.welleto.data.network.models.request

import com.welleto.data.network.models.enums.ClientType

data class GetUserAppDataRequest(
    val userGroupId: String,
    val countryCode: String?,
    val language: String,
    val clientType: Int = ClientType.android.value,
)
