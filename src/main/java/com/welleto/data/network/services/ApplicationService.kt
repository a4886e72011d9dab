/*
 * Declares the Application/ endpoints for flow settings by application id and country code, a
 * posted update check, and the physical store list. Each suspend call returns a raw Response, so
 * error statuses come back as unsuccessful responses and are not thrown.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.CheckForUpdateRequest
import com.welleto.data.network.models.response.CheckForUpdateResponse
import com.welleto.data.network.models.response.GetFlowSettingsResponse
import com.welleto.data.network.models.response.GetPhysicalStoresResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApplicationService {
    @GET("Application/FlowSettings")
    suspend fun getFlowSettings(
        @Query("ApplicationId") applicationId: String,
        @Query("CountryCode") countryCode: String,
    ) : Response<GetFlowSettingsResponse>

    @POST("Application/checkForUpdate")
    suspend fun checkForUpdate(@Body checkForUpdateRequest: CheckForUpdateRequest): Response<CheckForUpdateResponse>

    /**
     * A null language leaves the query parameter out of the URL.
     */
    @GET("Application/PhysicalStores")
    suspend fun getPhysicalStores(@Query("language") language: String?): Response<GetPhysicalStoresResponse>
}
