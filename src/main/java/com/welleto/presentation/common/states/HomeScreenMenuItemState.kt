/*
 * Holds the display data for one home menu entry as an immutable value.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.enums.MainMenuItemDisplayType
import com.welleto.data.network.models.enums.MainMenuItemType

/**
 * Only type and displayType lack defaults, so callers must pass them, even if null; shopUrl and
 * labels default to null, not empty.
 */
data class HomeScreenMenuItemState(
    val title: String? = "",
    val image: String? = "",
    val type: MainMenuItemType?,
    val displayType: MainMenuItemDisplayType?,
    val parentId: String? = "",
    val isCenter: Boolean? = false,
    val shopUrl: String? = null,
    val labels: List<Int>? = null,
)
