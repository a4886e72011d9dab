/*
 * Tap handler that starts the image's toggle animation to the opposite anchor without waiting for
 * it to finish.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.gestures.AnchoredDraggableState
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StepPagerContentToggleAction(
    private val coroutineScope: CoroutineScope,
    private val anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
) : () -> Unit {

    override fun invoke() {
        // The launched coroutine belongs to the given scope, so cancelling that scope also stops
        // the animation.
        coroutineScope.launch {
            StepPagerContentToggleAnimation(anchoredDraggableState).invoke()
        }
    }

}
