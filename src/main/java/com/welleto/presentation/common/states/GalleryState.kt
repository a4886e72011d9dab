/*
 * Holds the screen state for a gallery view: loaded projects and user data, the selected tab,
 * project and resource, full-screen and loading flags, grid scroll state, item size, and alert or
 * permission-dialog fields. Every field has a default, so calling GalleryState() with no arguments
 * gives an empty state with nothing selected and no alerts shown.
 */
package com.welleto.presentation.common.states

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.enums.GalleryTab
import com.welleto.data.network.models.request.UserBasicDataDto
import com.welleto.data.network.models.response.UserProjectDto

/**
 * Because data class copy() is shallow, a copied state keeps the same LazyGridState instance
 * unless a new one is passed.
 */
data class GalleryState(
    val userProjects: List<UserProjectDto> = emptyList(),
    val userData: List<UserBasicDataDto> = emptyList(),
    val userId: String = "",
    val isUserRegistered: Boolean = false,
    val lazyGridState: LazyGridState = LazyGridState(),
    val selectedTab: GalleryTab = GalleryTab.community,
    val selectedProject: UserProjectDto? = null,
    val selectedResource: Int = 0,
    val isFullScreenPresented: Boolean = false,
    val isLoading: Boolean = false,
    val hasExpandedDescription: Boolean = true,
    val itemSize: EGalleryItemSize = EGalleryItemSize.small,
    val showSafetyReminder: Boolean = false,
    val showPermissionsAlert: Boolean = false,
    val alertPermission: EUserPermission? = null,
    val showAlert: Boolean = false,
    val alertTitle: Int? = null,
    val alertMsg: Int = 0,
)
