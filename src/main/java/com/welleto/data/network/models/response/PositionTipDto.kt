/*
 * Describes a tip region with position, size, tip data, type codes, image and link, plus an
 * optional opened flag.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ETipType
import java.io.Serializable

data class PositionTipDto(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val tipData: List<TipData>,
    val type: ETipType,
    val tipType: Int?,
    val imageUrl: String?,
    val url: String?,
    val isOpened: Boolean?
) : Serializable
