/*
 * Holds page number and page size for fetching user projects page by page.
 */
package com.welleto.data.network.models.request

data class GetUserProjectsRequest(
    val page: Int,
    val pageSize: Int,
)
