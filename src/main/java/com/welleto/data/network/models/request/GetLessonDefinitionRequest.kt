/*
 * Holds a lesson definition id and the language to fetch it in.
 */
package com.welleto.data.network.models.request

data class GetLessonDefinitionRequest(
    val lessonDefinitionId: String,
    val language: String
)
