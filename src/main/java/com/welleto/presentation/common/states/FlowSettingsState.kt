/*
 * Holds external-registration settings as immutable values; both fields default to null until a
 * caller supplies them.
 */
package com.welleto.presentation.common.states

data class FlowSettingsState(
    val isExternalRegistration: Boolean? = null,
    val externalRegistrationUrl: String? = null,
)
