/*
 * Carries one lesson material from a network response: nullable coordinates and texts, plus a
 * required type and quantity.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.EMaterialType
import java.io.Serializable

data class LessonMaterialDto(
    val x: Float?,
    val y: Float?,
    val type: EMaterialType,
    val quantity: Int,
    val text: String?,
    val description: String?,
    val alternativeOptions: String?
) : Serializable
