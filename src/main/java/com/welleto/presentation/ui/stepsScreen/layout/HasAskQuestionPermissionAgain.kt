/*
 * Behaves the same as HasAskQuestionPermission: each call asks the guide info view model whether
 * the askQuestion permission is granted.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

internal class HasAskQuestionPermissionAgain(
    private val guideInfoViewModel: GuideInfoViewModel
): () -> Boolean {

    override operator fun invoke(): Boolean
        = guideInfoViewModel.hasPermission(EUserPermission.askQuestion)


}
