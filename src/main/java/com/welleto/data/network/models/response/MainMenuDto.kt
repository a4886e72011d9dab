/*
 * Wraps the main menu's item list in a single java.io.Serializable object.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class MainMenuDto(
    val menuItems: List<MainMenuItemDto>
) : Serializable
