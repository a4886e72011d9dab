/*
 * Describes one inspiration level: an id, five enum settings and an optional list of options.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.EGalleryItemSize
import com.welleto.data.network.models.enums.EInspirationLevelChoiceType
import com.welleto.data.network.models.enums.EInspirationLevelDisplayType
import com.welleto.data.network.models.enums.EInspirationLevelOptionSizeStrategy
import com.welleto.data.network.models.enums.EInspirationLevelType
import java.io.Serializable

/**
 * Serialization also covers the options list, whose elements are Serializable too; options is
 * nullable, so readers must handle null as well as empty.
 */
data class InspirationLevelDto(
    val id: String,
    val type: EInspirationLevelType,
    val optionSizeStrategy: EInspirationLevelOptionSizeStrategy,
    val optionSize: EGalleryItemSize,
    val choiceType: EInspirationLevelChoiceType,
    val displayType: EInspirationLevelDisplayType,
    val options: List<InspirationLevelOptionDto>?
) : Serializable
