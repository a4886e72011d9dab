/*
 * Pairs a lesson step's optional materials and question payloads; either may be null.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class LessonStepExtraDataDto(
    val extraDataMaterials: ExtraDataMaterialsDto?,
    val extraDataQuestion: ExtraDataQuestionsDto?
) : Serializable
