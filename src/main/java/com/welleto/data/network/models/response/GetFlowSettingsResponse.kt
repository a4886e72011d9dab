/*
 * Holds the flow settings in a response: an error code, the registration mode and its optional
 * URL, and feature toggles.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetFlowSettingsResponse(
    val error: Int,
    val isExternalRegistration: Boolean,
    val externalRegistrationUrl: String?,
    val isInspirationEnabled: Boolean,
    val enableMapsInNavBar: Boolean
) : Serializable {
}
