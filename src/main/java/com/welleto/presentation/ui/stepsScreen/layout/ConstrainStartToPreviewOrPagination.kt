/*
 * Constraint block that fills the parent's full height from a start edge chosen at call time up to
 * the parent's end: the preview's start when the preview is expanded, otherwise the pagination's
 * start.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainStartToPreviewOrPagination(
    private val preview: ConstrainedLayoutReference,
    private val stepPagination: ConstrainedLayoutReference,
    private val stepsStateDelegate: State<StepsState>
): (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        scope.top.linkTo(scope.parent.top)
        // The flag is read on each invoke, so the chosen anchor reflects the state's value at the
        // time constraints are applied.
        scope.start.linkTo(if (stepsStateDelegate.value.isPreviewExpanded) preview.start else stepPagination.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
