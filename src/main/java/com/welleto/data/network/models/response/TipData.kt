/*
 * A tip's text, its positioned resource and its voice-over URL, each of which may be null.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class TipData(
    val tipText: String?,
    val tipResource: PositionResourceDto?,
    val voiceOverUrl: String?
) : Serializable
