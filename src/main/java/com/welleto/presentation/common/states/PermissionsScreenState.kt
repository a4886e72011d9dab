/*
 * Immutable permissions-screen state whose url and assistance availability default to null rather
 * than false.
 */
package com.welleto.presentation.common.states

data class PermissionsScreenState(
    val url: String? = null,
    val isRequestAssistanceAvailable: Boolean? = null,
    val showAlert: Boolean = false,
)
