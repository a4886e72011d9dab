/*
 * Describes one resource by nullable URLs for default, tablet and mobile layouts, plus thumbnail
 * and type.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ResourceType
import java.io.Serializable

data class Resource(
    val url: String?,
    val urlTablet: String?,
    val urlMobile: String?,
    val thumbUrl: String?,
    val type: ResourceType?,
):Serializable{

}
