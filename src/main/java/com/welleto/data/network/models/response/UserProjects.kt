/*
 * Pairs a list of user projects with a separate totalCount.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class UserProjects(
    val data: List<UserProjectDto>,
    val totalCount: Int
) :Serializable
