/*
 * Serializable search request whose options map holds string lists by key and may be null.
 */
package com.welleto.data.network.models.request

import kotlinx.serialization.Serializable

@Serializable
data class SearchRequest(
    val language: String,
    val inspirationLevelSelectedOptions: Map<String, List<String>>?,
    val useCollection: Boolean,

    )
