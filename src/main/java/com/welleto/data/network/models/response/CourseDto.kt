/*
 * Serializable course record in which only id and map type are required, while the names, texts,
 * counts, order, closed-map flag, resources and image may be null.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.CourseMapType
import java.io.Serializable

data class CourseDto(
    val id: String,
    val name: String?,
    val alternativeName: String?,
    val description: String?,
    val alternativeSubtitle: String?,
    val isClosedMap: Boolean?,
    val courseOrder: Int?,
    val lessonsNumber: Int?,
    val resources: List<ResourceDto>?,
    val image: ResourceDto?,
    val mapType: CourseMapType,
    val hoursNumber: Int?
) : Serializable
