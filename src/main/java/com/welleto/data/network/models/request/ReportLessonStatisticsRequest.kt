/*
 * Holds a lesson id, an Int-to-Int stepsLength map and a quitStep that may be null.
 */
package com.welleto.data.network.models.request

data class ReportLessonStatisticsRequest(
    val lessonDefinitionId: String,
    val stepsLength: Map<Int,Int>,
    val quitStep:Int?,
)
