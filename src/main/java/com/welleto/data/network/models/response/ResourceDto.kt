/*
 * Describes a resource by nullable URL, type and thumbnail URL, all optional.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ResourceType
import java.io.Serializable

data class ResourceDto(
    val url: String?,
    val type: ResourceType?,
    val thumbUrl: String?
):Serializable
