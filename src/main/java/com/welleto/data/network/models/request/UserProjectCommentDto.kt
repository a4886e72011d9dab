/*
 * Holds one comment's id, author id, text, and its date-time kept as unparsed string.
 */
package com.welleto.data.network.models.request

data class UserProjectCommentDto(
    val id: String,
    val userId: String,
    val commentText: String,
    val commentDateTime: String
)
