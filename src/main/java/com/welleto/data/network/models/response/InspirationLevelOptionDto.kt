/*
 * Describes one option by id, with label, color and url each optional.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class InspirationLevelOptionDto(
    val id: String,
    val label: String?,
    val color: String?,
    val url: String?
) : Serializable
