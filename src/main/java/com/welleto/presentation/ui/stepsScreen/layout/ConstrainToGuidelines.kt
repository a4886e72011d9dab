/*
 * Constraint block that anchors an element's top and start to the supplied horizontal and vertical
 * guideline anchors, leaving end, bottom and size unset.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class ConstrainToGuidelines(
    private val topGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(topGuideLine)
        scope.start.linkTo(startGuideline)
    }
}
