/*
 * Describes one main menu entry from a network response: kind, display mode, image, payload, item
 * count and shop link.
 */
package com.welleto.data.network.models.response

import com.google.gson.annotations.SerializedName
import com.welleto.data.network.models.enums.MainMenuItemDisplayType
import com.welleto.data.network.models.enums.MainMenuItemType
import java.io.Serializable

/**
 * Gson fills label from a JSON key named either "label" or "labels".
 */
data class MainMenuItemDto(
    val title: String,
    val type: MainMenuItemType,
    val displayType: MainMenuItemDisplayType,
    val imageUrl: String?,
    val data: String,
    val itemsNumber: Int,
    val shopUrl: String?,
    val isShopEnabled: Boolean,
    @SerializedName(alternate = ["labels"], value = "label") val label: List<Int>?,
) : Serializable
