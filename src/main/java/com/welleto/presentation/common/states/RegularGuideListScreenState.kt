/*
 * Holds the guide list screen state as an immutable value. Its defaults give an empty list, a zero
 * count and both flags false.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.response.LessonsCourseMapItemExtendedDto

data class RegularGuideListScreenState(
    val guideList: List<LessonsCourseMapItemExtendedDto> = emptyList(),
    val showPermissionsAlert: Boolean = false,
    val showAllButtonCount: Int = 0,
    val isRefreshing: Boolean = false
)
