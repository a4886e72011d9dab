/*
 * Reply to a favorite change, giving the lesson's new state and an error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class SetLessonFavoriteStateResponse(
    val error: Int,
    val isFavorite: Boolean,
    val lessonId: String
) : Serializable
