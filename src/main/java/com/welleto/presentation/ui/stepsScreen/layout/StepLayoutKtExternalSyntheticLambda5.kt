package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.presentation.common.viewmodels.TooltipViewModel

// Calls one of two lambdas, chosen by classId, with the captured tooltip view model.
class StepLayoutKtExternalSyntheticLambda5(
    val tooltipViewModel: TooltipViewModel,
    val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Only classId 0 runs stepLayoutLambda6; any other value runs expandedStepViewLambda.
        return when (classId) {
            0 -> stepLayoutLambda6(tooltipViewModel)
            else -> expandedStepViewLambda(tooltipViewModel)
        }
    }
}
