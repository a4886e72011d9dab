/*
 * Constraint block that pins an element to the parent's end edge and stretches it vertically,
 * inset top and bottom by 132 dp on tablets and 24 dp otherwise.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class ConstrainPaginationTop(
    private val isTablet: Boolean
): (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        scope.top.linkTo(scope.parent.top, margin = if (isTablet) 132.dp else 24.dp)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom, margin = if (isTablet) 132.dp else 24.dp)
        // Width follows content while height fills between the insets; for example, a 900 dp tall
        // tablet parent gives 900 − 264 = 636 dp.
        scope.width = Dimension.wrapContent
        scope.height = Dimension.fillToConstraints
    }
}
