/*
 * Holds a text placed at an optional x, y point.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class PositionTextDto(val x: Float?, val y: Float?, val text: String?) : Serializable
