package com.welleto.data.network.models.response

import java.io.Serializable

/**
 * Opening and closing time as "HH:mm"; equal times mean open all day.
 */
data class TimeInterval(
    val open: String,
    val close: String
) : Serializable
