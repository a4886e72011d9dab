package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel

// Calls one of three StepLayout lambdas, chosen by classId, with the captured view model.
class StepLayoutKtExternalSyntheticLambda1(
    val stepsScreenViewModel: StepsScreenViewModel,
    val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Only 0 and 1 pick specific lambdas; every other classId, including negatives, runs
        // stepLayoutLambda4.
        return when (classId) {
            0 -> stepLayoutLambda2(stepsScreenViewModel)
            1 -> stepLayoutLambda3(stepsScreenViewModel)
            else -> stepLayoutLambda4(stepsScreenViewModel)
        }
    }
}
