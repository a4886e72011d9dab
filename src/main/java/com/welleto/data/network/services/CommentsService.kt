/*
 * Loads the comments for one user project, adds a comment from a request body, and deletes a
 * comment by id, each as a suspend Retrofit call returning the raw Response.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.AddCommentRequest
import com.welleto.data.network.models.request.GetUserProjectCommentsResponse
import com.welleto.data.network.models.response.AddCommentResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommentsService {
    @GET("Comment/GetUserProjectComments")
    suspend fun getUserProjectComments(
        @Query("userProjectId") projectId: String): Response<GetUserProjectCommentsResponse>

    @POST("Comment/AddComment")
    suspend fun addComment(
        @Body addCommentRequest: AddCommentRequest
    ): Response<AddCommentResponse>

    /**
     * The commentId value is put into the path and URL-encoded by Retrofit.
     */
    @DELETE("Comment/{commentId}")
    suspend fun deleteComment(@Path("commentId") commentId: String): Response<EmptyContractResponse>
}
