/*
 * Pins a composable 144 dp tall directly above the stepPagination reference, across the parent's
 * full width. No top link is set, so the fixed height and the bottom anchor alone decide its
 * vertical position.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class StepPaginationPaddedConstraint(private val stepPagination: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.start.linkTo(cs.parent.start)
        cs.end.linkTo(cs.parent.end)
        cs.bottom.linkTo(stepPagination.top)
        cs.width = Dimension.fillToConstraints
        cs.height = Dimension.value(Dp(144f))
    }
}
