/*
 * Immutable record of a step's section and its position there, with nullable section number and
 * name.
 */
package com.welleto.presentation.common.states

data class StepSectionInfo(
    val stepId: Int = 0,
    val sectionNr: Int? = 1,
    val sectionName: String? = "",
    val sectionTotalSteps: Int = 0,
    val sectionCurrStep: Int = 0
)
