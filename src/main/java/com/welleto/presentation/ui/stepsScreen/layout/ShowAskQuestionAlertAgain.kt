/*
 * Behaves the same as ShowAskQuestionAlert: each call has the guide info view model show its alert
 * for the askQuestion permission.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

internal class ShowAskQuestionAlertAgain(
    private val guideInfoViewModel: GuideInfoViewModel
): () -> Unit {

    override operator fun invoke(){
        guideInfoViewModel.showAlert(EUserPermission.askQuestion)
    }
}
