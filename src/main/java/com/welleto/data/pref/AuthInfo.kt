/*
 * Holds one immutable snapshot of authentication state: tokens, timing values, registration flags
 * and permission strings.
 */
package com.welleto.data.pref

/**
 * With no arguments, an instance has no token and reports a registered but unauthenticated user.
 */
data class AuthInfo(
    val token: String?= null,
    val date: Long? = null,
    val expire: Long? = null,
    val refreshToken: String? = null,
    val isUserRegistered: Boolean = true,
    val isAuthenticated: Boolean = false,
    val isExternalRegistration: Boolean? = null,
    val externalRegistrationUrl: String? = null,
    val permissions: List<String>? = null
)
