package com.welleto.data.network.models.request

// UserProjects Requests
data class SetProjectLikeStateRequest(
    val userProjectId: String,
    val isLiked: Boolean
)
