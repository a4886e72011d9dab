/*
 * Immutable state for a map screen of physical stores that holds the store list, search results, a
 * default position and the selected marker; isLoading defaults to true.
 */
package com.welleto.presentation.common.states

import com.google.android.gms.maps.model.LatLng
import com.welleto.data.network.models.enums.EMobileMapProvider
import com.welleto.data.network.models.response.PhysicalStoreDto

/**
 * The store lists default to null rather than an empty list, so null stays distinct from an empty
 * result; mapProvider starts at PrimaryFirst.
 */
data class MapsScreenState(
    val physicalStores: List<PhysicalStoreDto>? = null,
    val defaultPosition: LatLng? = null,
    val searchResults: List<PhysicalStoreDto>? = null,
    val isLoading: Boolean = true,
    val mapProvider: EMobileMapProvider = EMobileMapProvider.PrimaryFirst,
    val selectedMarker: PhysicalStoreDto? = null
)
