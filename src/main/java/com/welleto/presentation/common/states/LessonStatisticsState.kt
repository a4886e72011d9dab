/*
 * Immutable lesson statistics record whose fields all have defaults, so a no-argument instance
 * starts empty.
 */
package com.welleto.presentation.common.states

data class LessonStatisticsState(
    val lessonDefinitionId: String = "",
    val stepsLength: Map<Int, Int> = emptyMap(),
    val quitStep: Int? = null,
    val startTime: Long = 0L,
    val totalSteps: Int = 0,
    val hasSendLessonStatisticsPermission: Boolean = false
)
