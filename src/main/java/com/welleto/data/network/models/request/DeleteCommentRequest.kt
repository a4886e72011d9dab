/*
 * Holds only the id of the comment to delete.
 */
package com.welleto.data.network.models.request

data class DeleteCommentRequest(
    val commentId: String
)
