/*
 * Immutable UI state for a tooltip: open and expanded flags, icon hiding, a showAaqDialog flag and
 * three integer indices, all defaulting to false or zero.
 */
package com.welleto.presentation.common.states

data class TooltipState(
    val isTooltipOpen: Boolean = false,
    val isTooltipExpanded: Boolean = false,
    val hideIcons: Boolean = false,
    val showAaqDialog: Boolean = false,
    val tooltipIndex: Int = 0,
    val tooltipDataIndex: Int = 0,
    val stepId: Int = 0
)
