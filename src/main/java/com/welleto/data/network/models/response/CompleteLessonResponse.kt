/*
 * Serializable response with nullable lists of newly completed and current lesson definitions, an
 * optional course id and a required error int.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class CompleteLessonResponse(
    val newCompletedLessonDefinitions: List<String>?,
    val newCurrentLessonDefinitions: List<String>?,
    val courseId: String?,
    val error: Int
) : Serializable
