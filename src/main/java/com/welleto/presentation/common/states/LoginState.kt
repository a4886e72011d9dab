/*
 * Immutable login form state with a default for every field, and the two external-registration
 * fields start as null.
 */
package com.welleto.presentation.common.states

data class LoginState(
    val userName: String = "",
    val password: String = "",
    val alertMsg: Int = 0,
    val showAlert: Boolean = false,
    val isExternalRegistration: Boolean? = null,
    val externalRegistrationUrl: String? = null
)
