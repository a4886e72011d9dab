/*
 * Fetches the inbox status with a GET that has no body, and the reply parses into
 * GetInboxStatusResponse.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.response.GetInboxStatusResponse
import retrofit2.Response
import retrofit2.http.GET

interface UserService {
    @GET("User/GetInboxStatus")
    suspend fun getInboxStatus(): Response<GetInboxStatusResponse>
}
