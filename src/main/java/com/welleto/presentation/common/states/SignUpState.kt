/*
 * Holds sign-up form text, a resend cooldown and alert fields. alertTitle defaults to null and the
 * rest to empty, zero or false.
 */
package com.welleto.presentation.common.states

data class SignUpState(
    val fullName: String = "",
    val email: String = "",
    val password: String = "",
    val resendCooldown: Int = 0,
    val showAlert: Boolean = false,
    val alertMsg: Int = 0,
    val alertTitle: Int? = null
)
