/*
 * Has the same shape as the course map response, with the list named items instead.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetFavoriteLessonsResponse(val error: Int, val items: List<LessonsCourseMapItemExtendedDto>): Serializable
