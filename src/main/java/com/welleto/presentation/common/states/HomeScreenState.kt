/*
 * Gathers everything the home screen renders into one immutable snapshot: menu entries, loading
 * and logout flags, a permission alert, and search input with its results.
 */
package com.welleto.presentation.common.states

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.LessonsCourseMapItemExtendedDto

/**
 * Constructing without gridState makes a fresh LazyGridState, but copy() reuses the current one,
 * so scroll position survives copies; searchResults starts null, not empty.
 */
data class HomeScreenState(
    val homeScreenItems: List<HomeScreenMenuItemState> = emptyList(),
    val itemsLoading: Boolean = false,
    val shouldLogOut: Boolean = false,
    val gridState: LazyGridState = LazyGridState(),
    val showPermissionsAlert: Boolean = false,
    val alertPermission: EUserPermission? = null,
    val searchQuery: String = "",
    val searchResults: List<LessonsCourseMapItemExtendedDto>? = null,
    val isSearchActive: Boolean = false,
)
