/*
 * Holds the application id and a nullable country code for flow settings.
 */
package com.welleto.data.network.models.request

data class GetFlowSettingsRequest(
    val applicationId: String,
    val countryCode: String?
)
