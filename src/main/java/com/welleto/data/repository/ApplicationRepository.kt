/*
 * Wraps ApplicationService in a thin suspend layer. Each method turns a request object into the
 * service's arguments and returns the raw Retrofit Response. Callers must check success and read
 * the body themselves, and nothing here catches exceptions, so any failure thrown by the service
 * reaches the caller.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.CheckForUpdateRequest
import com.welleto.data.network.models.request.GetFlowSettingsRequest
import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.response.CheckForUpdateResponse
import com.welleto.data.network.models.response.GetFlowSettingsResponse
import com.welleto.data.network.models.response.GetPhysicalStoresResponse
import com.welleto.data.network.services.ApplicationService

import retrofit2.Response

class ApplicationRepository(private val applicationService: ApplicationService) {
    suspend fun checkForUpdate(checkForUpdateRequest: CheckForUpdateRequest): Response<CheckForUpdateResponse> {
        return applicationService.checkForUpdate(checkForUpdateRequest)
    }

    /**
     * The request is unpacked into two arguments, applicationId first; a null countryCode is sent
     * as an empty string through orEmpty().
     */
    suspend fun getFlowSettings(getFlowSettingsRequest: GetFlowSettingsRequest): Response<GetFlowSettingsResponse> {
        return applicationService.getFlowSettings(getFlowSettingsRequest.applicationId, getFlowSettingsRequest.countryCode.orEmpty())
    }

    /**
     * Only the request's language is passed to the service.
     */
    suspend fun getPhysicalStores(getPhysicalStoresRequest: GetRequest): Response<GetPhysicalStoresResponse> {
        return applicationService.getPhysicalStores(getPhysicalStoresRequest.language)
    }
}
