/*
 * Bundles a request body with a multipart file part that may be absent.
 */
package com.welleto.data.network.models.request

import okhttp3.MultipartBody
import okhttp3.RequestBody

data class PublishProjectRequest(
    val data: RequestBody,
    val file: MultipartBody.Part?
)
