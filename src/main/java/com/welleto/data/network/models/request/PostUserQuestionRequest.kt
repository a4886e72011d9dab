/*
 * Holds a request body plus a multipart file part that may be null.
 */
package com.welleto.data.network.models.request

import okhttp3.MultipartBody
import okhttp3.RequestBody

data class PostUserQuestionRequest(
    val data: RequestBody,
    val file: MultipartBody.Part?
)
