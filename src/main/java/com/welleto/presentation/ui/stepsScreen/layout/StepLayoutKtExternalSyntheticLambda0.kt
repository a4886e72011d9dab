/*
 * Wraps a composable call as a (Composer, Int) function object that holds the pager state, step
 * list, view models, flag and two Int masks. Invoking it passes every captured value, plus the
 * composer and the incoming Int, straight through unchanged to the chosen StepLayout lambda and
 * returns that lambda's result.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel

// Calls one of two StepLayout lambdas, chosen by classId, with the captured values.
class StepLayoutKtExternalSyntheticLambda0(
    val pagerState: PagerState,
    val list: List<*>,
    val guideInfoViewModel: GuideInfoViewModel,
    val flag: Boolean,
    val stepsScreenViewModel: StepsScreenViewModel,
    val tooltipViewModel: TooltipViewModel,
    val changed: Int,
    val defaultMask: Int,
    val classId: Int,
) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, intValue: Int): Any? {
        return when (classId) {
            // Any classId other than 0, negative values included, takes the else branch to
            // stepLayoutLambda1.
            0 -> stepLayoutLambda0(pagerState, list, guideInfoViewModel, flag, stepsScreenViewModel, tooltipViewModel, changed, defaultMask, composer, intValue)
            else -> stepLayoutLambda1(pagerState, list, guideInfoViewModel, flag, stepsScreenViewModel, tooltipViewModel, changed, defaultMask, composer, intValue)
        }
    }
}
