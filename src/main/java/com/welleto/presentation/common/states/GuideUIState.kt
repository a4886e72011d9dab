/*
 * Holds what a guide screen shows: the pager's lesson steps, favorite and collection flags, an
 * optional shop link, a permission alert with its permission, and the screen it was opened from.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.presentation.navigation.NavItem
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.Serializable

/**
 * srcScreen defaults to NavItem.MainApp encoded as a JSON string; implementing
 * java.io.Serializable lets the state be stored by Java serialization.
 */
data class GuideUIState(
    val descriptionHidden: Boolean = false,
    val pagerSteps: List<LessonStepDto>? = null,
    val hasMaterials: Boolean = false,
    val isFavorite: Boolean = false,
    val isInCollection: Boolean = false,
    val shopUrl: String? = null,
    val showPermissionsAlert: Boolean = false,
    val alertPermission: EUserPermission? = null,
    val srcScreen: String = Json.encodeToString(NavItem.MainApp),
    val showViewInSpaceButton: Boolean = false,
) : Serializable
