/*
 * Carries only an integer error code, with no other payload.
 */
package com.welleto.data.network.models.response

data class EmptyContractResponse(
    val error: Int,
)
