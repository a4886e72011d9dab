/*
 * Sets, by ID, whether one lesson definition is in the collection.
 */
package com.welleto.data.network.models.request

data class SetLessonCollectionStateRequest(
    val lessonDefinitionId: String,
    val isInCollection: Boolean
)
