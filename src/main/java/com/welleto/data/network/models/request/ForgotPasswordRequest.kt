/*
 * Holds the application id and email for a forgotten password request.
 */
package com.welleto.data.network.models.request

data class ForgotPasswordRequest(
    val applicationId: String,
    val email: String
)
