/*
 * Immutable state holder whose nullable token and first-launch flag both default to null.
 */
package com.welleto.presentation.common.states

data class SplashScreenState(
    val token: String? = null,
    val isFirstLaunch: Boolean? = null,
    val showAlert: Boolean = false,
    val alertMsg: Int = 0
)
