/*
 * Immutable gallery state holding user projects, basic user data, an image-expanded flag and a
 * loading flag.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.request.UserBasicDataDto
import com.welleto.data.network.models.response.UserProjectDto

data class CreativeGalleryState(
    val isImageExpanded: Boolean = false,
    val userProjects: List<UserProjectDto> = emptyList(),
    val userData: List<UserBasicDataDto> = emptyList(),
    val isLoading: Boolean = false
)
