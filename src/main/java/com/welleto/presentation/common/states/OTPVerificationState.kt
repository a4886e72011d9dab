/*
 * Immutable state for a one-time code verification step, holding account fields, the entered code,
 * the resend cooldown and an alert.
 */
package com.welleto.presentation.common.states

data class OTPVerificationState(
    val email: String = "",
    val username: String = "",
    val password: String = "",
    val resendCooldown: Int = 0,
    val shouldResend: Boolean = false,
    val code: String = "",
    val showAlert: Boolean = false,
    val alertMsg: Int = 0,
    val alertTitle: Int? = null,
)
