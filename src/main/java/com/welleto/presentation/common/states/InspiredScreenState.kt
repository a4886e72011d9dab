/*
 * Holds inspiration levels with a search count and a search-enabled flag.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.response.InspirationLevelDto

/**
 * Defaults give no levels, a zero count and search turned off.
 */
data class InspiredScreenState(
    val levels: List<InspirationLevelDto> = emptyList(),
    val searchCount: Int = 0,
    val isSearchEnabled: Boolean = false,
)
