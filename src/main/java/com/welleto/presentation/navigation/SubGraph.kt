/*
 * Serializable route keys naming the authentication and main app graphs.
 */
package com.welleto.presentation.navigation

import kotlinx.serialization.Serializable

sealed class SubGraph {
    @Serializable
    data object Auth : SubGraph()

    @Serializable
    data object MainApp : SubGraph()
}
