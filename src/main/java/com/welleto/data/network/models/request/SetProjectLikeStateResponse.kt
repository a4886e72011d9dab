/*
 * Holds the result of a like change: project, like state, count, error code.
 */
package com.welleto.data.network.models.request

data class SetProjectLikeStateResponse(
    val projectId: String,
    val isLiked: Boolean,
    val likes: Int,
    val error : Int
)
