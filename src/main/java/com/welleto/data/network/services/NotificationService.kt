/*
 * Reports a push notification action by posting a ReportPushNotificationActionRequest, and the
 * reply holds only an EmptyContractResponse.
 */
package com.welleto.data.network.services

import com.welleto.data.network.models.request.ReportPushNotificationActionRequest
import com.welleto.data.network.models.response.EmptyContractResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationService {
    @POST("Notification/ReportPushNotificationAction")
    suspend fun postReportPushNotificationAction(
        @Body reportPushNotificationAction: ReportPushNotificationActionRequest
    ): Response<EmptyContractResponse>
}
