/*
 * Holds the user project id and comment text for adding a comment.
 */
package com.welleto.data.network.models.request

data class AddCommentRequest(
     val userProjectId: String,
     val commentText: String
 )
