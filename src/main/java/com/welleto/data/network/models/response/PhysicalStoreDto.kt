/*
 * A physical store from a network response, with its position, contact details and schedule.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

/**
 * Only the coordinates and the schedule are declared non-null.
 */
data class PhysicalStoreDto(
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val details: String?,
    val website: String?,
    val phoneNumber: String?,
    val schedule: Map<String, List<TimeInterval>>,
) : Serializable
