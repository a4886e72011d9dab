/*
 * Describes one lesson step from a network response: a required step id and web-page flag, with
 * optional texts, tips, resources, icons, extra data, and muted and autoPlay flags.
 */
package com.welleto.data.network.models.response

import java.io.Serializable

data class LessonStepDto(
    val stepId: Int,
    val groupId: Int?,
    val title: String?,
    val isCustomWebPageStep: Boolean,
    val texts: List<PositionTextDto>?,
    val tips: List<PositionTipDto>?,
    val resources: List<ResourceDto>?,
    val templateType: Int?,
    val stepIcons: List<PositionResourceDto>?,
    val extraData: LessonStepExtraDataDto?,
    val muted: Boolean?,
    val autoPlay: Boolean?,
    val textsVoiceOverUrl: String?
): Serializable
