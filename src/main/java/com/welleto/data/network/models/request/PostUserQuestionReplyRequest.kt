/*
 * Pairs a reply's request body with optional multipart file parts, null when nothing is attached.
 */
package com.welleto.data.network.models.request

import okhttp3.MultipartBody
import okhttp3.RequestBody

data class PostUserQuestionReplyRequest(
    val data: RequestBody,
    val fileData: List<MultipartBody.Part>? = null,
)
