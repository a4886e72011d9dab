/*
 * Describes one profile menu row: optional icon, text, selection state and click action.
 */
package com.welleto.data.network.models.structures

/**
 * Every argument has a default, and action does nothing unless one is given.
 */
data class ProfileMenuItem(
    val icon: Int? = null,
    val iconDescription: String = "",
    val text: Int = 0,
    val textValue: String = "",
    val isSelected: Boolean = false,
    val action: () -> Unit = {}
)
