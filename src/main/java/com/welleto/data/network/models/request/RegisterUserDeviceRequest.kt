/*
 * Wraps one device identifier string in an immutable data class.
 */
package com.welleto.data.network.models.request

data class RegisterUserDeviceRequest(
    val deviceId: String,
)
