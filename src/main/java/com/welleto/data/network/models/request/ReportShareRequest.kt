/*
 * Pairs a user project ID with a resource ID for a share report.
 */
package com.welleto.data.network.models.request

data class ReportShareRequest(
    val userProjectId: String,
    val resourceId: String
)
