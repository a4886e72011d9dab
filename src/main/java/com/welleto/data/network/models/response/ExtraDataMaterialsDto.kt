/*
 * Groups an optional list of LessonMaterialDto with an optional voice-over URL.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class ExtraDataMaterialsDto(val materials: List<LessonMaterialDto>?, val materialsVoiceOverUrl: String?): Serializable
