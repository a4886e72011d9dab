/*
 * Immutable state pairing an email string and an Int alert with its visibility flag, plus the same
 * nullable external-registration fields.
 */
package com.welleto.presentation.common.states

data class ForgotPasswordState(
    val email: String = "",
    val alertMsg: Int = 0,
    val showAlert: Boolean = false,

    val isExternalRegistration: Boolean? = null,
    val externalRegistrationUrl: String? = null,
)
