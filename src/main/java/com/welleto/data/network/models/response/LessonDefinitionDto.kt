/*
 * Carries one lesson definition from a network response; Gson maps JSON keys onto properties by
 * name, and Serializable allows Java serialization of the object.
 */
package com.welleto.data.network.models.response

import com.google.gson.annotations.SerializedName
import com.welleto.data.network.models.enums.ELessonDefinitionType
import java.io.Serializable

/**
 * Gson reads labels from either a "labels" or a "label" key, and writes it back as "labels".
 */
data class LessonDefinitionDto(
    val id: String,
    val name: String?,
    val courseId: String,
    val description: String?,
    val resources: List<ResourceDto>?,
    val mainLessonVersionId: String,
    val dependedOnLessonDefinitions: List<String>?,
    val timeToMake: String?,
    val hideTotalStepsNr: Boolean?,
    val hideStepTitles: Boolean?,
    val hideIntroductionScreen: Boolean?,
    val type: ELessonDefinitionType,
    val isCreativeModeAllowed: Boolean?,
    val shopUrl: String?,
    val isShopEnabled: Boolean,
    @SerializedName(value = "labels", alternate = ["label"]) val labels: List<Int>?
) : Serializable
