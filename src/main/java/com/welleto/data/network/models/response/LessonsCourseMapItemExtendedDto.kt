/*
 * Carries one course map item from the network: its lesson definition id, item type, visual size,
 * optional name, image, shop link and labels.
 */
package com.welleto.data.network.models.response

import com.google.gson.annotations.SerializedName
import com.welleto.data.network.models.enums.CourseServiceEnums
import kotlinx.serialization.Serializable

/**
 * Both kotlinx.serialization and java.io.Serializable apply here; Gson reads labels from the key
 * labels or, failing that, label.
 */
@Serializable
data class LessonsCourseMapItemExtendedDto(
    val name: String?,
    val lessonDefinitionId: String,
    val mapItemType: CourseServiceEnums.EMapItemType,
    val imageUrl: String?,
    val mapItemVisualSizeType: CourseServiceEnums.EMapItemVisualSizeType,
    val shopUrl: String?,
    val isShopEnabled: Boolean,
    @SerializedName(value = "labels", alternate = ["label"])
    val labels: List<Int>?,
) : java.io.Serializable
