/*
 * Holds name, email, hashed password and code, all required non-null strings.
 */
package com.welleto.data.network.models.request

data class UpdateAnonymousUserRequest(
    val name: String,
    val email: String,
    val hashedPassword: String,
    val code: String
)
