/*
 * Screen state for locations; the store list starts as null rather than empty.
 */
package com.welleto.presentation.ui.mapsScreen

import com.welleto.data.network.models.response.PhysicalStoreDto

data class LocationsScreenState(
    val physicalStores: List<PhysicalStoreDto>? = null
)
