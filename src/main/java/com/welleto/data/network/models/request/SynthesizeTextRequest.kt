/*
 * Groups text synthesis inputs; all fields except useMaterials are nullable and may be omitted.
 */
package com.welleto.data.network.models.request

data class SynthesizeTextRequest(
    val lessonVersionId: String?,
    val useMaterials: Boolean,
    val stepId: Int?,
    val toolTipIndex: Int?,
    val toolTipDataIndex: Int?,
    val language: String?
)
