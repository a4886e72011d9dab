/*
 * Pairs an error code with a non-null list of physical stores.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class GetPhysicalStoresResponse(
    val error: Int,
    val physicalStores: List<PhysicalStoreDto>
) : Serializable {
}
