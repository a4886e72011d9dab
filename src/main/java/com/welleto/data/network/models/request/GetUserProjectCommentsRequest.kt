/*
 * Wraps a single project ID whose user comments are requested.
 */
package com.welleto.data.network.models.request

data class GetUserProjectCommentsRequest(
    val projectId: String,
)
