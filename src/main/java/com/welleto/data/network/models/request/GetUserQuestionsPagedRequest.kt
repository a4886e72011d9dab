/*
 * Requests user questions page by page, in the given language.
 */
package com.welleto.data.network.models.request

data class GetUserQuestionsPagedRequest(
    val language: String,
    val page: Int,
    val pageSize: Int,
)
