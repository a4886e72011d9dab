/*
 * Forwards inspiration lookups to InspirationService: the three GetRequest calls send only the
 * request's language field, while search and searchCount hand the whole SearchRequest through
 * unchanged. Each method returns the Retrofit Response as is, so HTTP error statuses arrive as a
 * Response rather than an exception, and callers must check it for success and a body themselves.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.GetRequest
import com.welleto.data.network.models.request.SearchRequest
import com.welleto.data.network.models.response.GetInspirationLevelsResponse
import com.welleto.data.network.models.response.SearchCountResponse
import com.welleto.data.network.models.response.SearchResponse
import com.welleto.data.network.services.InspirationService
import retrofit2.Response

class InspirationRepository(private val inspirationService: InspirationService) {
    suspend fun getCollection(getCollectionRequest: GetRequest): Response<SearchResponse> {
        return inspirationService.getCollection(language = getCollectionRequest.language)
    }

    suspend fun getCollectionCount(getCollectionCountRequest: GetRequest): Response<SearchCountResponse> {
        return inspirationService.getCollectionCount(language = getCollectionCountRequest.language)
    }

    suspend fun getLevels(getLevelsRequest: GetRequest): Response<GetInspirationLevelsResponse> {
        return inspirationService.getLevels(language = getLevelsRequest.language)
    }

    /**
     * No field is read or checked here, so passing one SearchRequest to both search and
     * searchCount sends identical criteria to both endpoints.
     */
    suspend fun search(searchRequest: SearchRequest): Response<SearchResponse> {
        return inspirationService.search(searchRequest = searchRequest)
    }

    suspend fun searchCount(searchRequest: SearchRequest): Response<SearchCountResponse> {
        return inspirationService.searchCount(searchRequest = searchRequest)
    }
}
