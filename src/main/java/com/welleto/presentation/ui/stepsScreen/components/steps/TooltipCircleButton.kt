/*
 * Places a circular tooltip button at a given absolute offset and picks its icon from the tip's
 * type, passing clicks straight to the caller.
 */
package com.welleto.presentation.ui.stepsScreen.components.steps

import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import com.welleto.R
import com.welleto.data.network.models.enums.ETipType
import com.welleto.data.network.models.response.PositionTipDto
import com.welleto.presentation.common.components.CircleButton

@Composable
fun TooltipCircleButton (
    tip: PositionTipDto,
    x: Dp,
    y: Dp,
    onTooltipClick: () -> Unit,
){
    // Only gallery and video types get their own icons. Text, url and every other type share the
    // text icon.
    val icon = when (tip.type) {
        ETipType.text -> R.drawable.tooltip_text
        ETipType.gallery -> R.drawable.tooltip_image
        ETipType.url -> R.drawable.tooltip_text
        ETipType.video -> R.drawable.tooltip_video
        else -> R.drawable.tooltip_text
    }
    CircleButton(
        modifier = Modifier.absoluteOffset(x = x, y = y),
        onClick = onTooltipClick,
        icon = ImageVector.vectorResource(id = icon)
    )
}
