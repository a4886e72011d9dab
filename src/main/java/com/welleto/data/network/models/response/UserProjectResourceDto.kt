/*
 * Describes one resource of a user project: its url, thumbnail url, type and creation time.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ResourceType
import java.io.Serializable

data class UserProjectResourceDto(
    val id: String,
    val creationDateTime: String,
    val url: String,
    val type: ResourceType,
    val thumbUrl: String
) : Serializable
