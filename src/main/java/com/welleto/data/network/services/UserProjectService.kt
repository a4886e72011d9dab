/*
 * Publishes user project images and user questions as multipart uploads, pages through project
 * lists, and records likes and shares. The multipart calls pair a named form part holding a
 * RequestBody with an optional file part, while the paged reads take page and pageSize as query
 * parameters.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.ReportShareRequest
import com.welleto.data.network.models.request.SetProjectLikeStateRequest
import com.welleto.data.network.models.request.SetProjectLikeStateResponse
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.models.response.GetUserProjectsResponse
import com.welleto.data.network.models.response.PublishProjectResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserProjectService {
    /**
     * The RequestBody goes out as a part named publishUserProjectImageMultipart, and a null
     * imageData adds no image part, so the form part is sent alone.
     */
    @Multipart
    @POST("UserProject/PublishUserProjectImageMultipart")
    suspend fun publishUserProjectImageMultipart(
        @Part("publishUserProjectImageMultipart") data: RequestBody,
        @Part imageData: MultipartBody.Part?,
    ): Response<PublishProjectResponse>

    /**
     * Posts under UserQuestion/ despite being declared in this interface. The form part is named
     * postUserQuestion, and a null file sends no file part.
     */
    @Multipart
    @POST("UserQuestion/PostUserQuestion")
    suspend fun postUserQuestion(
        @Part("postUserQuestion") data: RequestBody,
        @Part file: MultipartBody.Part?,


    ): Response<EmptyContractResponse>

    @GET("UserProject/GetUserProjectsPaged")
    suspend fun getUserProjectsPaged(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<GetUserProjectsResponse>

    /**
     * GetUsersProjectsPaged differs from GetUserProjectsPaged by one letter in the path, yet both
     * take the same paging arguments and parse into GetUserProjectsResponse.
     */
    @GET("UserProject/GetUsersProjectsPaged")
    suspend fun getUsersProjectsPaged(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<GetUserProjectsResponse>

    /**
     * Also narrows the results to one lessonDefinitionId, sent as a query parameter before page
     * and pageSize.
     */
    @GET("UserProject/GetStarProjectsPaged")
    suspend fun getStarProjectsPaged(
        @Query("lessonDefinitionId") lessonDefinitionId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<GetUserProjectsResponse>

    @POST("UserProject/SetProjectLikeState")
    suspend fun setProjectLikeState(@Body setProjectLikeStateRequest: SetProjectLikeStateRequest): Response<SetProjectLikeStateResponse>
    /**
     * A share report returns only an EmptyContractResponse.
     */
    @POST("UserProject/ReportShare")
    suspend fun reportShare(@Body reportShareRequest: ReportShareRequest): Response<EmptyContractResponse>
}
