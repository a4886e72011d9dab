/*
 * Carries application ID, email and password for an email login.
 */
package com.welleto.data.network.models.request

data class LoginWithEmailRequest(
    val applicationId: String,
    val email: String,
    val password: String,
)
