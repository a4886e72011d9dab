/*
 * Hands a push-notification action report to NotificationService unchanged and returns its
 * Retrofit Response untouched. HTTP error statuses arrive there rather than as exceptions, so
 * callers check isSuccessful.
 */
package com.welleto.data.repository

import com.welleto.data.network.models.request.ReportPushNotificationActionRequest
import com.welleto.data.network.models.response.EmptyContractResponse
import com.welleto.data.network.services.NotificationService
import retrofit2.Response

class NotificationRepository(private val notificationService: NotificationService) {
    suspend fun postReportPushNotificationAction(postReportPushNotificationActionRequest: ReportPushNotificationActionRequest): Response<EmptyContractResponse> {
        return notificationService.postReportPushNotificationAction(
            reportPushNotificationAction = postReportPushNotificationActionRequest
        )
    }
}
