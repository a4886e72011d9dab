/*
 * Draws a labelled two-position switch whose square thumb can be dragged or tapped between a start
 * and an end anchor, and reports the new checked state through onSwitchClicked once the thumb
 * settles. An AnchoredDraggableState holds the position, and the thumb color, the thumb offset and
 * the callback all follow its currentValue, so drags and taps share one path. The checked argument
 * is read only when that state is first created; after that the state tracks the position itself.
 */
package com.welleto.presentation.ui.inspirationScreen.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
fun CollectionToggle(
    checked: Boolean,
    onSwitchClicked: (Boolean)-> Unit,
    padding: Dp = 3.dp,
    width: Dp = 64.dp,
    height: Dp = 35.dp,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // The thumb fills the track height minus padding on both sides: with the defaults, 35 - 2 * 3
    // = 29dp.
    val thumbSize by remember { mutableStateOf(height - padding * 2) }
    // Anchors are pixel offsets of the thumb's left edge. With the defaults, Start is 3dp and End
    // is 64 - 35 + 3 = 32dp, so the thumb's right edge lands at 32 + 29 = 61dp, leaving the same
    // 3dp gap on the right.
    val anchors = remember(density, width , height, padding) {
        DraggableAnchors {
            DragValue.Start at with(density) { padding.toPx() }
            DragValue.End at with(density) { (width - height + padding).toPx()  }
        }
    }
    val state = remember {
        AnchoredDraggableState(
            initialValue = if (checked) DragValue.End else DragValue.Start,
            anchors = anchors
        )
    }
    // Seeded with the starting value so that the flow's first emission does not fire the callback
    // for an unchanged position.
    val previousValue = remember {
        mutableStateOf(state.currentValue)
    }
    val interactionSource = remember { MutableInteractionSource() }
    // End shows the success color and Start shows the primary color.
    val color = if (state.currentValue == DragValue.End) {
        AppTheme.colors.color_system_success_100
    } else {
        AppTheme.colors.color_primary_100
    }
    // This animated color fades between the two colors when the settled value flips, and it paints
    // the thumb.
    val colorTransitionFraction by animateColorAsState(color, label = "color transition")
    // Notify the caller only when the settled value actually changes
    LaunchedEffect(state.currentValue) {
        // The effect restarts on each change, and snapshotFlow emits the current value right away,
        // so the previousValue check keeps a single change from being reported twice.
        snapshotFlow { state.currentValue }.distinctUntilChanged().collect { value ->
            if (value != previousValue.value) {
                onSwitchClicked(value == DragValue.End)
                previousValue.value = value
            }
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(id = R.string.inspire_section_my_collection),
            color = AppTheme.colors.color_system_primary_100,
            style = AppTheme.typography.accentSmall)
        Row(
            modifier = Modifier
                .height(height)
                .width(width)
                .clip(RoundedCornerShape(4.dp))
                .border(width = 1.dp, color = AppTheme.colors.color_primary_100, shape = RoundedCornerShape(4.dp))
                .clickable (interactionSource, indication = null){
                    // Tapping anywhere on the track animates the thumb to the opposite anchor with
                    // no ripple, and the flow above then reports the change.
                    scope.launch {
                        state.animateTo(
                            if (state.currentValue == DragValue.Start) DragValue.End else DragValue.Start
                        )
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .offset {
                        // Moves the thumb only horizontally, to the state's offset rounded to
                        // whole pixels, so it follows the finger during a drag and the animation
                        // after a tap.
                        IntOffset(
                            state
                                .requireOffset()
                                .roundToInt(), 0
                        )
                    }
                    .anchoredDraggable(state, Orientation.Horizontal)
                    .size(thumbSize)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorTransitionFraction, RectangleShape)
            )
        }
    }
}
