/*
 * Holds only the lesson definition id needed to complete a lesson.
 */
package com.welleto.data.network.models.request

data class CompleteLessonRequest(
    val lessonDefinitionId: String
)
