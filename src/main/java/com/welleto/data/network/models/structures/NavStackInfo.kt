/*
 * Records one navigation stack entry: a title, a parent id and a menu item type.
 */
package com.welleto.data.network.models.structures

import com.welleto.data.network.models.enums.MainMenuItemType

/**
 * type has no default, so it must always be passed.
 */
data class NavStackInfo(
    val title: String? = "",
    val parentId: String? = "",
    val type: MainMenuItemType?
)
