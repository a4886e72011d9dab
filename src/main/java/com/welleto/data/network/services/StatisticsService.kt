/*
 * Posts four kinds of statistics reports, for channel touchpoints, external traffic, lessons and
 * searches, each as a JSON body to its own Statistics/ path. All four calls return
 * Response<EmptyContractResponse>, so the status code is the main sign of whether a report was
 * accepted.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.ReportChannelTouchpointStatisticsRequest
import com.welleto.data.network.models.request.ReportExternalTrafficStatisticsRequest
import com.welleto.data.network.models.request.ReportLessonStatisticsRequest
import com.welleto.data.network.models.request.ReportSearchStatisticsRequest
import com.welleto.data.network.models.response.EmptyContractResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StatisticsService {
    @POST("Statistics/ReportChannelTouchpointStatistics")
    suspend fun postReportChannelTouchpointStatistics(
        @Body reportChannelTouchpointStatistics: ReportChannelTouchpointStatisticsRequest
    ): Response<EmptyContractResponse>

    @POST("Statistics/ReportExternalTrafficStatistics")
    suspend fun postReportExternalTrafficStatistics(
        @Body reportExternalTrafficStatistics: ReportExternalTrafficStatisticsRequest
    ): Response<EmptyContractResponse>

    /**
     * Each report type has its own request class, so the compiler keeps the four bodies from being
     * swapped.
     */
    @POST("Statistics/ReportLessonStatistics")
    suspend fun postReportLessonStatistics(
        @Body reportLessonStatistics: ReportLessonStatisticsRequest
    ): Response<EmptyContractResponse>

    @POST("Statistics/ReportSearchStatistics")
    suspend fun postReportSearchStatistics(
        @Body reportSearchStatistics: ReportSearchStatisticsRequest
    ): Response<EmptyContractResponse>

}
