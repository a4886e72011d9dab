/*
 * Renders a guide's status stamps as small colored tags. GuideStampsContainer maps integer codes
 * to EGuideStampStatus values and stacks up to two of them in a column. Each stamp goes through
 * GuideStampItem, which gets a string resource and a color from getStampData and passes them to
 * GuideTag. GuideTag paints its own shape behind the text with a drop shadow: a filled body with a
 * cut top-right corner, and a flap drawn over it in the text color.
 */
package com.welleto.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.welleto.R
import com.welleto.data.network.models.enums.EGuideStampStatus
import com.welleto.presentation.theme.AppTheme
import com.welleto.presentation.util.shadow

@Composable
private fun GuideStampItem(
    status: EGuideStampStatus,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // getStampData reads theme colors, so it is itself composable and must be called from
    // composition, as here.
    val (textRes, color) = getStampData(status)
    GuideTag(
        text = stringResource(textRes),
        modifier = modifier,
        color = color,
        style = style
    )
}

@Composable
fun GuideStampsContainer(statuses: List<Int>?, textStyle: TextStyle, modifier: Modifier) {
    // A null or empty list emits no UI at all, since this branch is empty.
    if (statuses.isNullOrEmpty()) {

    } else {
        // Known statuses only, at most two stamps are shown
        val sorted =
            statuses.mapNotNull { intStatus -> EGuideStampStatus.values().find { it.value == intStatus } }
                .take(2)

        // Reached with an empty list when every code was unknown; then no column is emitted.
        if (sorted.isNotEmpty()) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GuideStampItem(status = sorted[0], style = textStyle)

                // The second stamp is separated from the first by extraSmall top padding.
                if (sorted.size > 1) {
                    GuideStampItem(
                        status = sorted[1],
                        style = textStyle,
                        modifier = Modifier.padding(top = AppTheme.spacing.extraSmall)
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier comes before shadow and drawBehind, so any padding it carries shrinks the
 * area that the shadow and shape cover.
 */
@Composable
fun GuideTag(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFE10000),
    style: TextStyle = AppTheme.typography.small
) {
    // The same color fills the text and the corner flap, so both contrast with the body color.
    val textColor = AppTheme.colors.color_system_primary_contrast_100

    // radius is the leg length of the diagonal top-right cut. cornerCut is the radius of the other
    // three rounded corners, and it is also reused as the shadow's blur and vertical offset.
    val radius = 6.dp
    val cornerCut = 4.dp
    val borderThickness = 1.dp

    val shapeModifier = modifier
        .shadow(
            blurRadius = cornerCut,
            color = Color(0x33000000),
            offsetY = cornerCut,
            offsetX = 0.dp
        )
        .drawBehind {
            // Dp values are converted inside the draw scope because the density is only known
            // there.
            val w = size.width
            val h = size.height
            val r = radius.toPx()
            val cut = cornerCut.toPx()
            val stroke = borderThickness.toPx()

            // Tag body: cut top-right corner, the other corners rounded
            val outerPath = Path().apply {
                // The path starts just after the top-left arc and runs clockwise. At density 2, r
                // is 12px, so the diagonal runs from (w-12, 0) to (w, 12).
                moveTo(cut, 0f)
                lineTo(w - r, 0f)
                lineTo(w, r)
                lineTo(w, h - cut)
                // The arc is inscribed in a 2*cut square in the bottom-right. Starting at 0
                // degrees and sweeping 90 runs from the right edge to the bottom, rounding that
                // corner. forceMoveTo=false joins the arc to the previous line.
                arcTo(
                    rect = Rect(w - cut * 2, h - cut * 2, w, h),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(cut, h)
                arcTo(
                    rect = Rect(0f, h - cut * 2, cut * 2, h),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                lineTo(0f, cut)
                arcTo(
                    rect = Rect(0f, 0f, cut * 2, cut * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // close draws the segment from the end of the top-left arc at (cut, 0) back to the
                // start point.
                close()
            }

            // The body is painted first so the flap lands on top of it.
            drawPath(outerPath, color)

            // Folded-over flap drawn in the cut corner
            val borderPath = Path().apply {
                // The flap sits 1px inside the top and right edges. Its left side drops to
                // r-stroke, and a small arc of radius stroke, swept from 180 to 90 degrees, bends
                // it to (w-r-1+stroke, r). It then runs across to (w-1, r), and close returns
                // along a diagonal parallel to the cut.
                moveTo(w - r - 1f, 1f)
                lineTo(w - r - 1f, r - stroke)
                arcTo(
                    rect = Rect(w - r - 1f, r - stroke * 2, w - r - 1f + stroke * 2, r),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = -90f,
                    forceMoveTo = false
                )
                lineTo(w - 1f, r)
                close()
            }
            drawPath(borderPath, textColor)
        }

    Box(
        modifier = shapeModifier,
        contentAlignment = Alignment.TopStart
    ) {
        val offsetX = AppTheme.spacing.small
        val offsetY = AppTheme.spacing.extraSmall
        // Adding radius to the end padding keeps the text clear of the cut corner.
        val offsetEnd = radius + AppTheme.spacing.mediumSmall
        Text(
            text = text,
            modifier = Modifier.padding(
                start = offsetX,
                top = offsetY,
                end = offsetEnd,
                bottom = offsetY
            ),
            color = textColor,
            style = style
        )
    }
}

@Composable
fun getStampData(status: EGuideStampStatus): Pair<Int, Color> {
    // A when expression over the enum must be exhaustive, so adding a status without a branch here
    // fails to compile.
    return when (status) {
        EGuideStampStatus.Discontinued -> Pair(
            R.string.guide_stamp_status_discontinued,
            AppTheme.colors.color_guide_stamp_status_discontinued
        )

        EGuideStampStatus.New -> Pair(
            R.string.guide_stamp_status_new,
            AppTheme.colors.color_guide_stamp_status_new
        )

        EGuideStampStatus.Updated -> Pair(
            R.string.guide_stamp_status_updated,
            AppTheme.colors.color_guide_stamp_status_updated
        )

        EGuideStampStatus.Limited -> Pair(
            R.string.guide_stamp_status_limited,
            AppTheme.colors.color_guide_stamp_status_limited
        )

        EGuideStampStatus.Popular -> Pair(
            R.string.guide_stamp_status_popular,
            AppTheme.colors.color_guide_stamp_status_popular
        )

        EGuideStampStatus.Seasonal -> Pair(
            R.string.guide_stamp_status_seasonal,
            AppTheme.colors.color_guide_stamp_status_seasonal
        )

        EGuideStampStatus.Exclusive -> Pair(
            R.string.guide_stamp_status_exclusive,
            AppTheme.colors.color_guide_stamp_status_exclusive
        )

        EGuideStampStatus.Featured -> Pair(
            R.string.guide_stamp_status_featured,
            AppTheme.colors.color_guide_stamp_status_featured
        )

        EGuideStampStatus.ComingSoon -> Pair(
            R.string.guide_stamp_status_soon,
            AppTheme.colors.color_guide_stamp_status_soon
        )

        EGuideStampStatus.Archived -> Pair(
            R.string.guide_stamp_status_archived,
            AppTheme.colors.color_guide_stamp_status_archived
        )
    }
}
