/*
 * Flips the step image's draggable state between its up and down anchors by animating to the one
 * it is not at.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage

internal class StepPagerContentToggleAnimation(
    private val anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
) {

    suspend fun invoke() {
        val state = anchoredDraggableState.currentValue
        // Animate to the opposite anchor
        val target = when (state) {
            AnchoredDraggableStepImage.DRAGGED_UP -> AnchoredDraggableStepImage.DRAGGED_DOWN
            AnchoredDraggableStepImage.DRAGGED_DOWN -> AnchoredDraggableStepImage.DRAGGED_UP
        }
        // animateTo suspends until the state settles on the target, unless another drag or
        // animation on the same state takes over first.
        anchoredDraggableState.animateTo(target)
    }

}
