/*
 * Wraps one extended user question with an integer error field.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetUserQuestionResponse(
    val userQuestion: UserQuestionExtendedDto,
    val error: Int
): Serializable
