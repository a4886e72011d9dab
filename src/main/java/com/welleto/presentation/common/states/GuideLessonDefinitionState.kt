/*
 * Holds one guide lesson definition's ids, name, resources, type, labels and popup and intro flags
 * as an immutable value that Java serialization can carry.
 */
package com.welleto.presentation.common.states

import android.graphics.Bitmap
import com.welleto.data.network.models.enums.ELessonDefinitionType
import com.welleto.data.network.models.response.ResourceDto
import java.io.Serializable

data class GuideLessonDefinitionState(
    val lessonDefinitionId: String? = "",
    val lessonDefinitionName: String? = "",
    val lessonVersionId: String? = "",
    val resources: List<ResourceDto>? = listOf(),
    val resourcesSkip: List<ResourceDto>? = listOf(),
    val hideIntroductionScreen: Boolean = false,
    val type: ELessonDefinitionType? = ELessonDefinitionType.default,
    @Transient
    val image: Bitmap? = null,
    val showLessonUploadPopup: Boolean = false,
    val labels: List<Int>? = null
) : Serializable
