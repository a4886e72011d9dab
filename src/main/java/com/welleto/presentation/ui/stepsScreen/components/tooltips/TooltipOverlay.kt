/*
 * Draws a clickable marker for each tooltip of one step over a container, placed by
 * calculateTooltipPosition and shown only when shouldShowTip passes. Tips with a non-empty image
 * URL become image icons, and only when tooltipIconInfoMap holds an entry at the same list index.
 * All other tips become circle buttons. Both kinds report a click to the shared TooltipViewModel
 * by marking a tooltip open and recording the tip's index together with stepIndex.
 */
package com.welleto.presentation.ui.stepsScreen.components.tooltips

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.data.pref.TooltipIconInfo
import com.welleto.presentation.common.viewmodels.TooltipViewModel
import com.welleto.presentation.ui.stepsScreen.components.steps.TooltipCircleButton
import com.welleto.presentation.util.calculateTooltipPosition
import com.welleto.presentation.util.shouldShowTip

@Composable
fun TooltipOverlay(
    tooltips: List<PositionTipDto>?,
    tooltipIconInfoMap: Map<Int, TooltipIconInfo>,
    containerSize: IntSize,
    density: Density,
    stepIndex: Int,
    tooltipViewModel: TooltipViewModel
) {
    // A null list draws nothing. The index is the tip's position in the list and keys both the
    // icon map and the click report.
    tooltips?.forEachIndexed { index, positionTip ->
        if (shouldShowTip(positionTip)) {
            val (xDp, yDp) = calculateTooltipPosition(positionTip, containerSize, density)

            if (!positionTip.imageUrl.isNullOrEmpty()) {
                // An image tip with no icon entry at its index is skipped and gets no circle
                // button. The container size is packed into one Long, with width in the upper 32
                // bits and height in the lower, so 1080x1920 gives (1080 shl 32) or 1920.
                tooltipIconInfoMap[index]?.let { iconInfo ->
                    TooltipImageIcon(
                        tip = positionTip,
                        iconInfo = iconInfo,
                        offsetX = xDp,
                        offsetY = yDp,
                        thumbnailSizePx = (containerSize.width.toLong() shl 32) or containerSize.height.toLong(),
                        density = density,
                        onTooltipClick = {
                            tooltipViewModel.updateIsTooltipOpen(true)
                            tooltipViewModel.updateClickedTooltip(index, stepIndex)
                        }
                    )
                }
            } else {
                TooltipCircleButton(
                    tip = positionTip,
                    x = xDp,
                    y = yDp,
                    onTooltipClick = {
                        tooltipViewModel.updateIsTooltipOpen(true)
                        tooltipViewModel.updateClickedTooltip(index, stepIndex)
                    }
                )
            }
        }
    }
}
