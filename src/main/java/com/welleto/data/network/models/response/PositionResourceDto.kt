/*
 * Describes a media resource placed at an optional point, with its kind and thumbnail.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ResourceType
import java.io.Serializable

data class PositionResourceDto(
    val x: Float?,
    val y: Float?,
    val url: String?,
    val type: ResourceType?,
    val thumbUrl: String?
) : Serializable
