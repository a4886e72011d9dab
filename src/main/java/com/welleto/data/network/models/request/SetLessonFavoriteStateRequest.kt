/*
 * Sets, by ID, whether one lesson definition is marked favorite.
 */
package com.welleto.data.network.models.request

data class SetLessonFavoriteStateRequest(
    val lessonDefinitionId: String,
    val isFavorite: Boolean
)
