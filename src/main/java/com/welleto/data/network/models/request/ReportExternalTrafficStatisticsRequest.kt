/*
 * Groups an integer source with source id, language and URL strings.
 */
package com.welleto.data.network.models.request

data class ReportExternalTrafficStatisticsRequest(
    val source:Int,
    val sourceId:String,
    val language: String,
    val url:String
)
