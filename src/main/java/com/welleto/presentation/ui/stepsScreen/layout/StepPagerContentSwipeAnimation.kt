/*
 * Moves the step image's draggable state to whichever of its two anchors it is not at now.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage

internal class StepPagerContentSwipeAnimation(
    private val anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
) {

    suspend fun invoke() {
        val state = anchoredDraggableState.currentValue
        // Animate to the opposite anchor
        val target = when (state) {
            AnchoredDraggableStepImage.DRAGGED_UP -> AnchoredDraggableStepImage.DRAGGED_DOWN
            AnchoredDraggableStepImage.DRAGGED_DOWN -> AnchoredDraggableStepImage.DRAGGED_UP
        }
        // animateTo suspends until the animation finishes, and another drag or animation on the
        // same state can cut it short.
        anchoredDraggableState.animateTo(target)
    }

}
