/*
 * Server reply to adding a comment: the stored comment, its author's basic data, and an error
 * code.
 */
package com.welleto.data.network.models.response

import com.welleto.data.network.models.request.UserBasicDataDto
import com.welleto.data.network.models.request.UserProjectCommentDto
import java.io.Serializable

data class AddCommentResponse(
    val comment: UserProjectCommentDto,
    val userBasicData: UserBasicDataDto,
    val error: Int
) : Serializable
