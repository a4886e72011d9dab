/*
 * Describes one question entry; every field is nullable except the integer sectionId.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class ExtraDataQuestionDetailsDto(
    val text: String?,
    val projectId: String?,
    val sectionId: Int,
    val url: String?,
    val imageUrl: String?
): Serializable
