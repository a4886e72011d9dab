/*
 * Bundles a tooltip's resource url, resource type and description, each of them nullable.
 */
package com.welleto.data.network.models.structures

import com.welleto.data.network.models.enums.ResourceType

data class TooltipResourceItem(
    val url: String?,
    val resourceType: ResourceType?,
    val tipDescription: String?
)
