/*
 * Immutable steps-screen state holding the active step number, optional section info and several
 * expansion and dialog flags, all false by default.
 */
package com.welleto.presentation.common.states

data class StepsState(
    val activeStep: Int = 0,
    val sectionInfo: StepSectionInfo? = null,
    val isImageExpanded: Boolean = false,
    val isPreviewExpanded: Boolean = false,
    val isStepLabelExpanded: Boolean = false,
    val showDialog: Boolean = false,
    val isFreezeEnabled: Boolean = false
)
