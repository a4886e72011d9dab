/*
 * Holds one lesson version as a Serializable value. Only id and contentVersion are required; the
 * texts, images, settings, ingredients, step groups, steps, creators, AR settings and voice-over
 * URL may each be null. As a data class it compares by field values, so two versions are equal
 * only when every field matches.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class LessonVersionDto(
    val id: String,
    val alternativeTitle: String?,
    val subTitle: String?,
    val description: String?,
    val customFinishTitle: String?,
    val customFinishText: String?,
    val lessonSettings: LessonSettingsDto?,
    val infoImage: ResourceDto?,
    val infoPortraitImage: ResourceDto?,
    val logoImage: ResourceDto?,
    val lessonInfoPosition: LessonInfoPositionDto?,
    val ingredientsImage: ResourceDto?,
    val timeToMake: String?,
    val ingredients: List<LessonMaterialDto>?,
    val lessonStepsGroups: Map<Int, String>?,
    val lessonSteps: List<LessonStepDto>?,
    val creators: List<String>?,
    val contentVersion: Int,
    val arSettings: AugmentedRealitySettingsDto?,
    val ingredientsVoiceOverUrl: String?
) : Serializable
