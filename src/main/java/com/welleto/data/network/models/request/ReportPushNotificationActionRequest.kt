/*
 * Wraps one pushNotificationId string; as a data class it gets generated equals, hashCode and
 * copy.
 */
package com.welleto.data.network.models.request

data class ReportPushNotificationActionRequest(val pushNotificationId: String,)
