/*
 * Wraps CommentsService in a thin suspend layer for adding, deleting and listing comments. Each
 * method returns the raw Retrofit Response. For delete and list, only one identifier is taken from
 * the request object and passed on. Adding a comment forwards the whole request.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.AddCommentRequest
import com.welleto.data.network.models.request.DeleteCommentRequest
import com.welleto.data.network.models.request.GetUserProjectCommentsRequest
import com.welleto.data.network.models.request.GetUserProjectCommentsResponse
import com.welleto.data.network.models.response.AddCommentResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.services.CommentsService

import retrofit2.Response

class CommentsRepository(private val commentsService: CommentsService) {
    /**
     * The whole AddCommentRequest is forwarded as a single argument.
     */
    suspend fun addComment(addCommentRequest: AddCommentRequest): Response<AddCommentResponse> {
        return commentsService.addComment(addCommentRequest)
    }

    /**
     * Only commentId is forwarded; any other request fields are ignored.
     */
    suspend fun deleteComment(deleteCommentRequest: DeleteCommentRequest): Response<EmptyContractResponse> {
        return commentsService.deleteComment(deleteCommentRequest.commentId)
    }

    /**
     * Only projectId is forwarded, so the comments returned depend on that id alone.
     */
    suspend fun getUserProjectComments(getUserProjectCommentsRequest: GetUserProjectCommentsRequest): Response<GetUserProjectCommentsResponse> {
        return commentsService.getUserProjectComments(getUserProjectCommentsRequest.projectId)
    }
}
