/*
 * Holds a lesson definition ID with page number and size for paged project queries.
 */
package com.welleto.data.network.models.request

data class GetStarProjectsPagedRequest(
    val lessonDefinitionId: String,
    val page: Int,
    val pageSize: Int,
)
