/*
 * Callback that asks the guide info view model to show its askQuestion permission alert, without
 * checking the permission itself.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.data.network.models.enums.EUserPermission
import com.welleto.presentation.common.viewmodels.GuideInfoViewModel

internal class ShowAskQuestionAlert(
    private val guideInfoViewModel: GuideInfoViewModel
): () -> Unit {

    override operator fun invoke(){
        guideInfoViewModel.showAlert(EUserPermission.askQuestion)
    }
}
