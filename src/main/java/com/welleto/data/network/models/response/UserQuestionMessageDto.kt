/*
 * Describes one chat message in a question thread, tagged with the kind of user who sent it.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.ChatUserType
import java.io.Serializable

/**
 * text and isRead are always required, while createDateTime stays a raw, nullable string.
 */
data class UserQuestionMessageDto(
    val type: ChatUserType,
    val resources: List<ResourceBasicDto>?,
    val text: String,
    val createDateTime:String?,
    val isRead: Boolean
):Serializable
