/*
 * Groups optional question text and two flags with an optional list of question details.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class ExtraDataQuestionsDto(
    val text: String?,
    val isBlocking: Boolean,
    val hideQuestion: Boolean,
    val data: List<ExtraDataQuestionDetailsDto>?
): Serializable
