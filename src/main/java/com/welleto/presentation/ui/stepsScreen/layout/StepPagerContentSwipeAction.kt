/*
 * Click handler that starts the image's swipe animation to the other anchor without blocking the
 * caller.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.foundation.gestures.AnchoredDraggableState
import com.welleto.data.network.models.enums.AnchoredDraggableStepImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StepPagerContentSwipeAction(
    private val coroutineScope: CoroutineScope,
    private val anchoredDraggableState: AnchoredDraggableState<AnchoredDraggableStepImage>,
) : () -> Unit {

    override fun invoke() {
        // The animation suspends, so it runs in a coroutine in the given scope and stops when that
        // scope is cancelled.
        coroutineScope.launch {
            StepPagerContentSwipeAnimation(anchoredDraggableState).invoke()
        }
    }

}
