package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.navigation.NavHostController
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

// Calls one of three lambdas, chosen by classId; the captured value's type depends on the choice.
class StepLayoutKtExternalSyntheticLambda2(
    val classId: Int,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        // Each branch's cast must match the stored argument: a wrong type throws
        // ClassCastException, and null fails these non-null casts.
        return when (classId) {
            0 -> stepLayoutLambda5(argument as GuideInfoViewModel)
            1 -> StepPagerContentKtStepPagerContent31.stepPagerContentLambda(argument as AnchoredDraggableState<*>)
            else -> webPageStepLambda(argument as NavHostController)
        }
    }
}
