/*
 * Carries the posted reply's message together with an integer error code.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class PostUserQuestionReplyResponse(
    val message: UserQuestionMessageDto,
    val error: Int
) : Serializable
