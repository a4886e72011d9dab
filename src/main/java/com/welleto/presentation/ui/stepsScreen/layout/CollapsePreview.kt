/*
 * Callback that collapses the steps screen preview by passing false to the view model's
 * updateIsPreviewExpanded.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import com.welleto.presentation.ui.stepsScreen.StepsScreenViewModel

internal class CollapsePreview(
    private val stepsScreenViewModel: StepsScreenViewModel
): () -> Unit {

    override operator fun invoke(){ stepsScreenViewModel.updateIsPreviewExpanded(false) }
}
