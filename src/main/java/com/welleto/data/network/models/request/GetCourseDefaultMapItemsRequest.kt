/*
 * Holds the course id and language for fetching default map items.
 */
package com.welleto.data.network.models.request

data class GetCourseDefaultMapItemsRequest(
    val courseId: String,
    val language: String
)
