/*
 * Wraps a single refresh token string in an immutable data class.
 */
package com.welleto.data.network.models.request

data class RefreshTokenRequest(
    val refreshToken:String,
)
