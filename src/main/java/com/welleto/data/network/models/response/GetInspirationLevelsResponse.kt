/*
 * Pairs an error code with a nullable list of inspiration levels.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetInspirationLevelsResponse(
    val error: Int,
    val levels: List<InspirationLevelDto>?
) : Serializable {

}
