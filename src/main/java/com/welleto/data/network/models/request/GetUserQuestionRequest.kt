/*
 * Identifies one user question by ID and the language to request it in.
 */
package com.welleto.data.network.models.request

data class GetUserQuestionRequest(
    val id: String,
    val language: String,
)
