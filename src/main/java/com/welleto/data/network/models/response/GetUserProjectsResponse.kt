/*
 * Bundles a user's projects, optional basic user data, and an integer error field.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.request.UserBasicDataDto
import java.io.Serializable

data class GetUserProjectsResponse (
    val userProjects: UserProjects,
    val usersData: List<UserBasicDataDto>?,
    val error: Int
): Serializable
