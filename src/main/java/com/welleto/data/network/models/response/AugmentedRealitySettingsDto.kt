/*
 * Optional GLB and PNG model references for augmented reality; either one may be null.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class AugmentedRealitySettingsDto(
    val modelGlb: AugmentedRealityModelDto?,
    val modelPng: AugmentedRealityModelDto?
) : Serializable
