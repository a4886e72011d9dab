/*
 * Draws a tappable corner tag whose look depends on isLocked: when locked it shows an outlined,
 * unfilled lock icon, and when unlocked it shows a filled tag with an open-lock icon and the
 * percent value. Colors are picked first. A drawBehind stroke then traces the top and left edges
 * around a 16dp rounded top-start corner, and a background with the matching shape fills the tag.
 * Taps go straight to onClick.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.presentation.theme.AppTheme

@Composable
fun LockButton(
    isLocked: Boolean,
    percent: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The tint swaps with the fill: locked content uses the theme's feature background color on a
    // transparent tag, and unlocked content uses the label color on that same color.
    val contentColor: Color =
        if (isLocked) AppTheme.colors.color_custom_feature_background
        else AppTheme.colors.color_custom_feature_label

    val borderColor: Color = AppTheme.colors.color_custom_feature_background

    val bgColor: Color =
        if (isLocked) Color.Transparent
        else AppTheme.colors.color_custom_feature_background

    // Must stay equal to cornerRadiusPx below, or the stroked arc will not follow the background's
    // rounded corner.
    val topStartCornerRadius = 16.dp
    val shape = RoundedCornerShape(
        topStart = topStartCornerRadius,
        topEnd = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )

    // Clickable passes indication = null, so no ripple shows; Role.Button still announces the tag
    // as a button to accessibility services.
    Box(
        modifier = modifier
            .wrapContentSize()
            .drawBehind {
                // Outline along the top edge, the left edge and the rounded top-start corner
                val strokeWidth = 2.dp.toPx()
                val cornerRadiusPx = 16.dp.toPx()
                val p = Path()

                // The top edge starts at x = radius, where the corner arc ends, and runs to the
                // right edge.
                p.moveTo(cornerRadiusPx, 0f)
                p.lineTo(size.width, 0f)

                // The left edge runs from just below the corner down to the bottom.
                p.moveTo(0f, cornerRadiusPx)
                p.lineTo(0f, size.height)

                val arcRectSize = cornerRadiusPx * 2
                // With forceMoveTo = false, a straight segment joins the current point (0, height)
                // to the arc start. The arc runs from 180° to 270° around the center (r, r), so
                // for r = 16dp it goes from (0, 16dp) to (16dp, 0).
                p.arcTo(
                    rect = Rect(0f, 0f, arcRectSize, arcRectSize),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )

                // The stroke is centered on the path, so about 1dp falls outside the box.
                // drawBehind paints before background, so when unlocked the same-colored fill
                // covers the inner half.
                drawPath(
                    path = p,
                    color = borderColor,
                    style = Stroke(
                        width = strokeWidth,
                        cap = StrokeCap.Round
                    )
                )
            }
            .background(bgColor, shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            val icon = if (isLocked) R.drawable.lock else R.drawable.lock_open
            // The icon has no contentDescription, so the percent text, shown only when unlocked,
            // is its only readable label.
            Icon(
                modifier = Modifier.sizeIn(maxWidth = 16.dp, maxHeight = 16.dp),
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                tint = contentColor
            )

            if (!isLocked) {
                // Shows percent as-is with no clamping, so 42 becomes "42%".
                Text(
                    text = "$percent%",
                    modifier = Modifier,
                    color = contentColor,
                    style = AppTheme.typography.button,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
