package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.data.network.models.enums.EExternalTrafficSource
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

// Calls one of two StepLayout lambdas, chosen by classId, with the captured guide view model.
class StepLayoutKtExternalSyntheticLambda6(
    val guideInfoViewModel: GuideInfoViewModel,
    val classId: Int,
) : (EExternalTrafficSource, String) -> Any? {

    override fun invoke(trafficSource: EExternalTrafficSource, tag: String): Any? {
        // trafficSource and tag pass straight through; classId 0 picks stepLayoutLambda7 and every
        // other value picks stepLayoutLambda8.
        return when (classId) {
            0 -> stepLayoutLambda7(guideInfoViewModel, trafficSource, tag)
            else -> stepLayoutLambda8(guideInfoViewModel, trafficSource, tag)
        }
    }
}
