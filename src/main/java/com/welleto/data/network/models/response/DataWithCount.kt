/*
 * Pairs a nullable list of user questions with a non-null total count.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class DataWithCount(
    val data: List<UserQuestionDto>?,
    val totalCount: Int
) : Serializable
