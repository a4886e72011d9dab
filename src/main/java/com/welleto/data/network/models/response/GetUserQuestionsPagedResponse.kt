/*
 * Holds a nullable DataWithCount, named userQuestions, beside an integer error field.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetUserQuestionsPagedResponse(
    val userQuestions: DataWithCount?,
    val error: Int
): Serializable
