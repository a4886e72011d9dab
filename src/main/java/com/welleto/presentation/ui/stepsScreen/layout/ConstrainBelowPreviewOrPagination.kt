/*
 * Constraint block that fills the parent horizontally and down to its bottom, with a top edge
 * chosen at call time: the preview's top when the preview is expanded, otherwise the pagination's
 * top.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowPreviewOrPagination(
    private val preview: ConstrainedLayoutReference,
    private val stepPagination: ConstrainedLayoutReference,
    private val stepsStateDelegate: State<StepsState>
): (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        // The flag is read on each invoke, not at construction, so the anchor follows the state's
        // value when constraints are applied.
        scope.top.linkTo(if (stepsStateDelegate.value.isPreviewExpanded) preview.top else stepPagination.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
