/*
 * Immutable materials screen state whose lists default to empty and whose text fields default to
 * empty strings, though all four fields also accept null.
 */
package com.welleto.presentation.common.states

import com.welleto.data.network.models.response.LessonMaterialDto

data class MaterialsScreenState(
    val title: String? = "",
    val image: String? = "",
    val materials: List<LessonMaterialDto>? = emptyList(),
    val tools: List<LessonMaterialDto>? = emptyList()
)
