/*
 * Reports the end of a lesson by first marking it completed or skipped, then posting step
 * statistics and publishing the outcome in the lesson-statistics response state. The quit step is
 * sent only for an unfinished lesson and is null otherwise.
 */
package com.welleto.presentation.common.viewmodels

import com.welleto.data.network.models.request.ReportLessonStatisticsRequest
import com.welleto.data.network.models.response.BaseResponse
import com.welleto.presentation.common.states.LessonStatisticsState

internal suspend fun GuideInfoViewModel.sendLessonStatistics(statistics: LessonStatisticsState) {
    // If the lesson was not finished - report lesson as skipped
    val skipped = (statistics.quitStep != null && statistics.quitStep != statistics.totalSteps)
    val quitStep = if (skipped) statistics.quitStep else null
    // Mark lesson as completed or skipped
    if (quitStep == null) {
        postCompleteLesson(statistics.lessonDefinitionId)
    } else {
        postSkipLesson(statistics.lessonDefinitionId)
    }
    // Report lesson statistics
    try {
        val statisticsResponse = statisticsRepository.postReportLessonStatistics(
            ReportLessonStatisticsRequest(
                statistics.lessonDefinitionId,
                statistics.stepsLength,
                quitStep
            )
        )
        // A non-successful status leaves the response state unchanged, and only a thrown exception
        // publishes an error.
        if (statisticsResponse.isSuccessful) {
            _postLessonStatisticsResponse.value =
                BaseResponse.Success(statisticsResponse.body())
        }
    } catch (e: Exception) {
        _postLessonStatisticsResponse.value = BaseResponse.Error(e.message)
    }
}
