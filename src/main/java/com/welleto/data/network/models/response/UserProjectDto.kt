/*
 * Carries one user project from the network, with its resources, comment and like counts, and
 * type.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.EProjectType
import java.io.Serializable

/**
 * Only projectData and isLiked may be null.
 */
data class UserProjectDto(
    val id: String,
    val userId: String,
    val name: String,
    val resources: List<UserProjectResourceDto>,
    val commentsNumber: Int,
    val creationDateTime: String,
    val userProjectType: EProjectType,
    val projectData: List<String>?,
    val likes: Int,
    val isLiked: Boolean?
) : Serializable {
}
