/*
 * Reports a lesson id, its collection membership and an error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class SetLessonCollectionStateResponse(
    val error: Int,
    val isInCollection: Boolean,
    val lessonId: String
) : Serializable
