/*
 * Constraint block that fills the region from the parent's start edge up to the pagination's
 * start, over the parent's full height.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainPaginationFromStart(
    private val stepPagination: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        // Ending at the pagination's start keeps the element beside the pagination;
        // fillToConstraints then sizes the width to whatever gap remains.
        scope.end.linkTo(stepPagination.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
