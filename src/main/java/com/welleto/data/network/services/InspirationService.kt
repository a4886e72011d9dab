/*
 * Declares the Inspiration/ endpoints for levels, search and the collection, where search and the
 * collection each have a matching count call that returns SearchCountResponse.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.SearchRequest
import com.welleto.data.network.models.response.GetInspirationLevelsResponse
import com.welleto.data.network.models.response.SearchCountResponse
import com.welleto.data.network.models.response.SearchResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InspirationService {
    @GET("Inspiration/Levels")
    suspend fun getLevels(@Query("language") language: String) : Response<GetInspirationLevelsResponse>

    @POST("Inspiration/Search")
    suspend fun search(@Body searchRequest: SearchRequest) : Response<SearchResponse>

    /**
     * The collection and its count take only a language, not a SearchRequest.
     */
    @GET("Inspiration/Collection")
    suspend fun getCollection(@Query("language") language: String) : Response<SearchResponse>

    @GET("Inspiration/CollectionCount")
    suspend fun getCollectionCount(@Query("language") language: String) : Response<SearchCountResponse>

    /**
     * Takes the same SearchRequest as search, so a count can be requested with the very body built
     * for the search.
     */
    @POST("Inspiration/SearchCount")
    suspend fun searchCount(@Body searchRequest: SearchRequest) : Response<SearchCountResponse>
}
