/*
 * Constraint block that places an element 184 dp wide, ending at the pagination's start edge and
 * spanning the parent's full height.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainFixedWidthPagination(
    private val stepPagination: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(stepPagination.start)
        scope.bottom.linkTo(scope.parent.bottom)
        // Start is left unlinked, so the fixed width extends toward the start side from the end
        // anchor on the pagination.
        scope.width = Dimension.value(184.dp)
        scope.height = Dimension.fillToConstraints
    }
}
