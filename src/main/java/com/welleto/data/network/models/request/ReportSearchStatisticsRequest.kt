package com.welleto.data.network.models.request

// Statistics Requests
data class ReportSearchStatisticsRequest(
    val term: String,
    val language: String,
    val resultCount: Int,
    val isSuccessful: Boolean? = null
)
