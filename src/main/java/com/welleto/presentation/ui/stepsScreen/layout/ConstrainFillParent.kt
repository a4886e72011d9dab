/*
 * Singleton constraint block that pins all four edges to the parent and sets both dimensions to
 * fillToConstraints, so the element takes the parent's full size.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainFillParent: (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope){
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
