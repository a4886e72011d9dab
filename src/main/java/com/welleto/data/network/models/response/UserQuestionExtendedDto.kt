/*
 * Carries one user question: its id, where in a course it was asked, and its message thread.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

/**
 * Every field except id is nullable, messages included.
 */
data class UserQuestionExtendedDto(
    val id: String,
    val courseName: String?,
    val lessonName: String?,
    val sectionName: String?,
    val sectionId: Int?,
    val lessonStepId: Int?,
    val messages: List<UserQuestionMessageDto>?
):Serializable
