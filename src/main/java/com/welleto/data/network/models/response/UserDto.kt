package com.welleto.data.network.models.response

import com.welleto.data.network.models.enums.UserType
import java.io.Serializable

/**
 * permissions is one string of names separated by ", ".
 */
data class UserDto(
    val id: String,
    val name: String?,
    val image: String?,
    val userType: UserType?,
    val permissions: String?,
    val isCommentingBanned: Boolean?,
    val favoriteLessonDefinitions: List<String>?,
    val lessonDefinitionsCollection: List<String>?
) : Serializable
