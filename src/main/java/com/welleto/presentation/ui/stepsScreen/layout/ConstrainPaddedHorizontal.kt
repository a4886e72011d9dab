/*
 * Constraint block that bottom-aligns an element to the parent with equal horizontal insets, 132
 * dp on tablets and 24 dp otherwise, and wraps its height.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class ConstrainPaddedHorizontal(
    private val isTablet: Boolean
): (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        scope.start.linkTo(scope.parent.start, margin = if(isTablet) 132.dp else 24.dp)
        scope.end.linkTo(scope.parent.end, margin = if(isTablet) 132.dp else 24.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        // Width fills the space between the two margins; for example, a 400 dp wide phone parent
        // leaves 400 − 24 − 24 = 352 dp.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
