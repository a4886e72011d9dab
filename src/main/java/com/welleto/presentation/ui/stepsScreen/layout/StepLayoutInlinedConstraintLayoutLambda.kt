/*
 * Each call to this zero-argument lambda copies the ConstraintLayout scope's container into a new
 * RawConstraintSet. Start, end and the channel are shared with whoever built the object. The first
 * snapshot fills both states; once both hold a value, later snapshots go to the channel instead.
 */
package com.welleto.presentation.ui.stepsScreen.layout

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

class StepLayoutInlinedConstraintLayoutLambda internal constructor(
    internal val scope: ConstraintLayoutScope,
    internal val start: MutableState<RawConstraintSet?>,
    internal val end: MutableState<RawConstraintSet?>,
    internal val channel: Channel<RawConstraintSet>,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        updateConstraintSet()
    }

    // The first constraint set becomes both start and end; later ones are sent to the channel.
    fun updateConstraintSet() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, the snapshot overwrites both, so start and end stay the
        // same set.
        if (start.value != null && end.value != null) {
            channel.trySend(rawConstraintSet)
            return
        }
        start.value = rawConstraintSet
        end.value = start.value
    }
}
