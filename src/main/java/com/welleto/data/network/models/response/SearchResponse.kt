/*
 * Carries an integer error code and a nullable list of items.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class SearchResponse(
    val error: Int,
    val items: List<LessonsCourseMapItemExtendedDto>?
) : Serializable
