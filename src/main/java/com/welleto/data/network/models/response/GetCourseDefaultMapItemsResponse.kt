/*
 * Pairs a non-null list of extended course map items with an integer error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetCourseDefaultMapItemsResponse(
    val mapItems: List<LessonsCourseMapItemExtendedDto>,
    val error: Int
):Serializable
