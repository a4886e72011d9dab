/*
 * Pages through user questions in a language, fetches one question by id, and posts a reply with
 * optional attachments as a multipart upload.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.response.GetUserQuestionResponse
import com.welleto.data.network.models.response.GetUserQuestionsPagedResponse
import com.welleto.data.network.models.response.PostUserQuestionReplyResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserQuestionService {
    @GET("UserQuestion/GetUserQuestionsPaged")
    suspend fun getUserQuestionsPaged(
        @Query("language") language: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<GetUserQuestionsPagedResponse>

    /**
     * The id fills the path segment, while language stays a query parameter.
     */
    @GET("UserQuestion/GetUserQuestion/{id}")
    suspend fun getUserQuestion(
        @Path("id") id: String,
        @Query("language") language: String
    ): Response<GetUserQuestionResponse>
    /**
     * The reply RequestBody is sent as the part named reply, each element of fileData as a part of
     * its own, and a null list adds no file parts.
     */
    @Multipart
    @POST("UserQuestion/PostUserQuestionReply")
    suspend fun postUserQuestionReply(
        @Part("reply") data: RequestBody,
        @Part fileData: List<MultipartBody.Part>?,


    ): Response<PostUserQuestionReplyResponse>
}
