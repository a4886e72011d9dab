/*
 * Boolean callback that reports whether the guide info view model grants the askQuestion
 * permission, delegating the check on every call.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

internal class HasAskQuestionPermission(
    private val guideInfoViewModel: GuideInfoViewModel
): () -> Boolean {

    override operator fun invoke(): Boolean
        = guideInfoViewModel.hasPermission(EUserPermission.askQuestion)


}
