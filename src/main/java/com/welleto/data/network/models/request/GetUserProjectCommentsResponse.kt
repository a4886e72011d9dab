/*
 * Returns an error code with comments and basic user data, both lists nullable.
 */
package com.welleto.data.network.models.request

data class GetUserProjectCommentsResponse(
    val error: Int,
    val comments: List<UserProjectCommentDto>?,
    val usersBasicData: List<UserBasicDataDto>?,
)
