/*
 * Holds the data for showing one guided lesson version: texts, steps with grouping labels,
 * resources, images, ingredients, counts, lesson type and augmented reality settings. Updates go
 * through copy because every field is val, and Java serialization of an instance succeeds only if
 * each DTO it holds is serializable too.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.data.network.models.response.AugmentedRealitySettingsDto
import com.welleto.data.network.models.response.LessonMaterialDto
import com.welleto.data.network.models.response.LessonStepDto
import com.welleto.data.network.models.response.ResourceDto
import java.io.Serializable

/**
 * A no-argument instance has empty values everywhere except null arSettings and
 * ingredientsVoiceOverUrl, yet callers must handle null, since most fields accept it explicitly.
 */
data class GuideLessonVersionState(
    val title: String? = "",
    val subTitle: String? = "",
    val description: String? = "",
    val showGallery: Boolean? = false,
    val timeToMake: String? = "",
    val steps: List<LessonStepDto>? = emptyList(),
    val groups: Map<Int, String>? = emptyMap(),
    val resources: List<ResourceDto>? = emptyList(),
    val landscapeImage: String? = "",
    val portraitImage: String? = "",
    val ingredientsImage: String? = "",
    val ingredients: List<LessonMaterialDto>? = emptyList(),
    val sectionCount: Int? = 0,
    val stepsCount: Int? = 0,
    val mainLessonVersionId: String? = "",
    val type: ELessonDefinitionType? = ELessonDefinitionType.default,
    val hideIntroductionStepLogo: Boolean = false,
    val hideFinishingStepLogo: Boolean = false,
    val openFirstStepInExpandedMode: Boolean = false,
    val arSettings: AugmentedRealitySettingsDto? = null,
    val ingredientsVoiceOverUrl: String? = null,
) : Serializable
