/*
 * Holds a language string, the only field of this request.
 */
package com.welleto.data.network.models.request

data class GetRequest(
    val language: String
)
