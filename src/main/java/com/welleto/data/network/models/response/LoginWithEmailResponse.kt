/*
 * Holds an email login reply: nullable token, expiry and refresh token, plus an integer error.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class LoginWithEmailResponse(
    val token: String?,
    val expire: Long?,
    val refreshToken: String?,
    val error: Int,
) : Serializable
