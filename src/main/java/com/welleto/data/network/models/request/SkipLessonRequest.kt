/*
 * Holds the single non-null lesson definition id for skipping a lesson.
 */
package com.welleto.data.network.models.request

data class SkipLessonRequest(
    val lessonDefinitionId: String
)
