package com.welleto.data.network.models.response

import kotlinx.serialization.Serializable

/**
 * kotlinx-serializable for the type-safe route that carries it, Java-serializable inside
 * AugmentedRealitySettingsDto.
 */
@Serializable
data class AugmentedRealityModelDto(
    val url: String?
) : java.io.Serializable
