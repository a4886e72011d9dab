/*
 * Carries an application ID and an email for sending a registration OTP.
 */
package com.welleto.data.network.models.request

data class SendRegistrationOtpRequest(
    val applicationId: String,
    val email: String
)
