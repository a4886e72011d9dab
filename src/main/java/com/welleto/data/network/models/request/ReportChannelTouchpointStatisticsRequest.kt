/*
 * Holds an integer type and a language; lessonDefinitionId defaults to null when omitted.
 */
package com.welleto.data.network.models.request

data class ReportChannelTouchpointStatisticsRequest(
    val type:Int,
    val language: String,
    val lessonDefinitionId:String? = null,
)
