/*
 * Pairs an integer error code with an integer result count.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class SearchCountResponse(
    val error: Int,
    val count: Int,
) : Serializable
