/*
 * Constrains a composable to span the parent's full width, from the parent's top down to the top
 * of the given stepPagination reference. fillToConstraints makes both width and height take
 * exactly that span.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class StepPaginationLinkConstraint(private val stepPagination: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(cs.parent.top)
        cs.start.linkTo(cs.parent.start)
        cs.end.linkTo(cs.parent.end)
        cs.bottom.linkTo(stepPagination.top)
        cs.width = Dimension.fillToConstraints
        cs.height = Dimension.fillToConstraints
    }
}
