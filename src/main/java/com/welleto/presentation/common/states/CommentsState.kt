/*
 * Immutable state of a comments panel: open flag, draft text, loaded comments, their users' basic
 * data and a loading flag.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.request.UserBasicDataDto
import com.welleto.data.network.models.request.UserProjectCommentDto

data class CommentsState(
    val isCommentsOpen: Boolean = false,
    val commentText: String = "",
    val selectedProjectComments: List<UserProjectCommentDto> = emptyList(),
    val selectedProjectCommentUserData: List<UserBasicDataDto> = emptyList(),
    val commentsLoading: Boolean = false
)
