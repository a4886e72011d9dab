/*
 * Summarizes a user question by its last message, optional lesson name and image, and unread flag.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ChatUserType
import java.io.Serializable

data class UserQuestionDto(
    val id: String,
    val lastMessageDateTime: String,
    val lastMessageText: String,
    val lastMessageType: ChatUserType,
    val lessonName: String?,
    val image: ResourceDto?,
    val hasUnreadMessages: Boolean
) : Serializable
