/*
 * Maps each option key to a list of selected values, empty by default.
 */
package com.welleto.presentation.common.states

data class SelectedOptionsState(
    val options: Map<String, List<String>> = emptyMap(),
    val useCollection: Boolean = false
)
