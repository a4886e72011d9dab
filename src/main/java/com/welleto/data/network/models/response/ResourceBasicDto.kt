/*
 * Holds non-null thumbnail and resource URLs plus a flag marking video.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class ResourceBasicDto(
    val thumbUrl: String,
    val url: String,
    val isVideo:Boolean
) : Serializable
