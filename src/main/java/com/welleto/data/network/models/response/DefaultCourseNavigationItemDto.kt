/*
 * Holds one navigation entry of a default course as read from JSON; it is Serializable, so its
 * Resource image must be serializable too.
 */
package com.welleto.data.network.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills label from a JSON key named either label or labels, as an optional list of integers.
 */
data class DefaultCourseNavigationItemDto(
    val itemId: String,
    val parentId: String,
    val title: String?,
    val subtitle: String?,
    val alternativeTitle: String?,
    val description: String?,
    val order: Int,
    val image: Resource,
    val courseId: String?,
    val shopUrl: String?,
    val isShopEnabled: Boolean,
    @SerializedName(
        value = "label",
        alternate = ["labels"],
    )
    val label: List<Int>?,
) : Serializable
