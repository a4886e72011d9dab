/*
 * Sends four kinds of statistics report to StatisticsService: channel touchpoint, external
 * traffic, lesson and search. Each request object is passed through unchanged. Every method
 * returns the Retrofit Response with an EmptyContractResponse body type. Nothing here retries,
 * queues or batches reports, so a failed call is lost unless the caller repeats it.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.ReportChannelTouchpointStatisticsRequest
import com.welleto.data.network.models.request.ReportExternalTrafficStatisticsRequest
import com.welleto.data.network.models.request.ReportLessonStatisticsRequest
import com.welleto.data.network.models.request.ReportSearchStatisticsRequest
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.services.StatisticsService
import retrofit2.Response

/**
 * Keeps no state of its own beyond the service reference. Each method is one suspending request,
 * with no required order between them.
 */
class StatisticsRepository(private val statisticsService: StatisticsService) {
    suspend fun postReportChannelTouchpointStatistics(postReportChannelTouchpointStatisticsRequest: ReportChannelTouchpointStatisticsRequest): Response<EmptyContractResponse> {
        return statisticsService.postReportChannelTouchpointStatistics(reportChannelTouchpointStatistics = postReportChannelTouchpointStatisticsRequest)
    }

    suspend fun postReportExternalTrafficStatistics(postReportExternalTrafficStatisticsRequest: ReportExternalTrafficStatisticsRequest): Response<EmptyContractResponse> {
        return statisticsService.postReportExternalTrafficStatistics(reportExternalTrafficStatistics = postReportExternalTrafficStatisticsRequest)
    }

    suspend fun postReportLessonStatistics(postReportLessonStatisticsRequest: ReportLessonStatisticsRequest): Response<EmptyContractResponse> {
        return statisticsService.postReportLessonStatistics(reportLessonStatistics = postReportLessonStatisticsRequest)
    }

    suspend fun postReportSearchStatistics(postReportSearchStatisticsRequest: ReportSearchStatisticsRequest): Response<EmptyContractResponse> {
        return statisticsService.postReportSearchStatistics(reportSearchStatistics = postReportSearchStatisticsRequest)
    }
}
